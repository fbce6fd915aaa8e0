/*
 * One dips & swells event record; the event page still draws placeholder cells for each.
 */
package app.lanvatec.data

class Event

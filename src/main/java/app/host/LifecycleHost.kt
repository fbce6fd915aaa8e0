/*
 * Something that follows whether its lifecycle owner is started; LifecycleDispatcher's tracking
 * kind sets started on ON_START and clears it on ON_STOP.
 */
package app.host

interface LifecycleHost {
    var started: Boolean
}

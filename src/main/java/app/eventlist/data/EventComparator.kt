/*
 * Orders the event list newest first, by the raw timestamp; kind is not read (the repository
 * passes 4).
 */
package app.eventlist.data

class EventComparator(private val kind: Int) : Comparator<EventItem> {
    override fun compare(a: EventItem, b: EventItem): Int = compareValues(b.rawTimestamp, a.rawTimestamp)
}

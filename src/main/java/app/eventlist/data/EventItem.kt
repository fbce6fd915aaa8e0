package app.eventlist.data

/**
 * Event item for display in list.
 */
data class EventItem(
    val time: String,           // Formatted time string ("yyyy-MM-dd HH:mm:ss")
    val type: String,           // Event type (e.g., "L1 H2", "L2 RVC")
    val extreme: String,        // Extreme value formatted as raw number with 3 decimals
    val duration: String,       // Duration human-readable ("" when no duration)
    val rawTimestamp: Long,     // Unix timestamp in seconds
)

package music.model

/** Account state from the backend's groups: not_confirmed, members, anything else. */
enum class GroupStatus {
    ACTIVE, INACTIVE, UNKNOWN
}

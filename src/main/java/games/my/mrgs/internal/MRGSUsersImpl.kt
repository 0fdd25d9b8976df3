package games.my.mrgs.internal

import games.my.mrgs.MRGS
import games.my.mrgs.MRGSUsers
import games.my.mrgs.utils.optional.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The current user, kept in user defaults; each change is published on onUserChangedEvent.
 */
class MRGSUsersImpl private constructor() : MRGSUsers() {
    private val userChanged = MutableSharedFlow<String?>(replay = 1, extraBufferCapacity = 8)

    /** The current user id after each change (the latest replayed to a new collector). */
    val onUserChangedEvent: Flow<String?> = userChanged

    init {
        userChanged.tryEmit(currentUserId)
    }

    override fun setUserId(userId: String?) {
        MRGS.setUserDefaults(KEY_USER_ID, userId?.takeIf { it.isNotEmpty() })
        userChanged.tryEmit(currentUserId)
    }

    override fun getCurrentUserId(): String? = MRGS.getUserDefaults(KEY_USER_ID, null as String?)

    override fun getCurrentUserIdOptional(): Optional<String> = Optional.ofNullable(currentUserId)

    override fun setNickname(nickname: String?) {
        MRGS.setUserDefaults(KEY_NICKNAME, nickname)
    }

    override fun getNickname(): String? = MRGS.getUserDefaults(KEY_NICKNAME, null as String?)

    companion object {
        private const val KEY_USER_ID = "core.user_id"
        private const val KEY_NICKNAME = "core.user_nickname"

        @JvmStatic
        val instance: MRGSUsersImpl by lazy { MRGSUsersImpl() }
    }
}

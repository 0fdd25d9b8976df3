package games.my.mrgs;

import games.my.mrgs.internal.MRGSUsersImpl;
import games.my.mrgs.utils.optional.Optional;

/**
 * The game's current user: the id the game set, and the nickname.
 */
public abstract class MRGSUsers {

    public static MRGSUsers getInstance() {
        return MRGSUsersImpl.getInstance();
    }

    /** Sets the current user (null or empty: no user). */
    public abstract void setUserId(String userId);

    public abstract String getCurrentUserId();

    public abstract Optional<String> getCurrentUserIdOptional();

    public abstract void setNickname(String nickname);

    public abstract String getNickname();
}

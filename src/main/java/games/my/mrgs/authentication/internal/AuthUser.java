/*
 * Immutable user of one sign-in network. The builder takes both ids up front and starts every
 * profile field at "", so a field never set reads back as "" rather than null. build() copies the
 * values into final fields. UserStorage.load rebuilds users through this builder, and
 * UserStorage.save and AuthUtils.toBundle read them back through the getters.
 */
package games.my.mrgs.authentication.internal;

import games.my.mrgs.authentication.MRGSUser;

/**
 * A user of one network, built with {@link #builder(String, String)}. Unset fields are "".
 */
public final class AuthUser implements MRGSUser {
    private final String userId;
    private final String socialId;
    private final String nickName;
    private final String firstName;
    private final String lastName;
    private final String fullName;
    private final String gender;
    private final String birthDate;

    private AuthUser(Builder builder) {
        userId = builder.userId;
        socialId = builder.socialId;
        nickName = builder.nickName;
        firstName = builder.firstName;
        lastName = builder.lastName;
        fullName = builder.fullName;
        gender = builder.gender;
        birthDate = builder.birthDate;
    }

    /**
     * The user id comes first and the network id second; both are strings, so swapped arguments
     * still compile.
     */
    public static Builder builder(String userId, String socialId) {
        return new Builder(userId, socialId);
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getSocialId() {
        return socialId;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public String getGender() {
        return gender;
    }

    @Override
    public String getBirthDate() {
        return birthDate;
    }

    @Override
    public String toString() {
        // Shows only the two ids and the nickname; names, gender and birth date are left out.
        return "AuthUser{userId=" + userId + ", socialId=" + socialId + ", nickName=" + nickName + "}";
    }

    public static final class Builder {
        /**
         * The two ids have no default: whatever builder() was given, null included, is kept.
         */
        private final String userId;
        private final String socialId;
        /**
         * The "" defaults hold only until a with-call. The with-calls store their argument
         * unchecked, so passing null gives a null field.
         */
        private String nickName = "";
        private String firstName = "";
        private String lastName = "";
        private String fullName = "";
        private String gender = "";
        private String birthDate = "";

        private Builder(String userId, String socialId) {
            this.userId = userId;
            this.socialId = socialId;
        }

        public Builder withNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder withFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder withLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder withFullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public Builder withGender(String gender) {
            this.gender = gender;
            return this;
        }

        /**
         * @param birthDate "dd.MM.yyyy" or ""
         */
        public Builder withBirthDate(String birthDate) {
            // Kept exactly as passed; nothing here parses or checks it.
            this.birthDate = birthDate;
            return this;
        }

        public MRGSUser build() {
            return new AuthUser(this);
        }
    }
}

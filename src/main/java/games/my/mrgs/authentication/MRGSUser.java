package games.my.mrgs.authentication;

/**
 * A network's user. The birth date reads "dd.MM.yyyy"; empty fields are "".
 */
public interface MRGSUser {
    String getUserId();

    String getSocialId();

    String getNickName();

    String getFirstName();

    String getLastName();

    String getFullName();

    String getGender();

    String getBirthDate();
}

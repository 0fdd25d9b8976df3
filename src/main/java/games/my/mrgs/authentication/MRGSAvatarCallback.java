/*
 * Receives a failed avatar load as an MRGSError.
 */
package games.my.mrgs.authentication;

import games.my.mrgs.MRGSError;

public interface MRGSAvatarCallback {
    void onError(MRGSError error);
}

// Stand-in for Google Play Games (not served as a jar): the player fetch fails when the start's setting
// gms.player = fail; the id comes from gms.playerId.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        if ("fail".equals(System.getProperty("gms.player"))) return new Task<>(null, new ApiException(7));
        return new Task<>(new Player(System.getProperty("gms.playerId", "player-1")), null);
    }
}

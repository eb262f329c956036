/* Stand-in for Huawei's game service: the player of the signed-in account. */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class PlayersClient {
    private final AuthHuaweiId account;

    PlayersClient(AuthHuaweiId account) {
        this.account = account;
    }

    /** The player id is the account's open id. */
    public Task<Player> getCurrentPlayer() {
        return Task.forResult(new Player(account.getOpenId()));
    }
}

// Stand-in for the channel's sign-in and billing services, which are not rebuilt here.
// Sign-in answers the device's player (its Android id and a name); billing answers unpaid for
// every order unless a test's own call to setPaysForTest(true) made it pay.
package com.sdk.channel;

import android.app.Activity;
import android.provider.Settings;

public class ChannelService {
    public static final int RESULT_PAID = 0;
    public static final int RESULT_UNPAID = 1;

    private static boolean pays = false;

    public static class Player {
        public final String playerId;
        public final String displayName;
        public final String accessToken;

        Player(String playerId, String displayName, String accessToken) {
            this.playerId = playerId;
            this.displayName = displayName;
            this.accessToken = accessToken;
        }
    }

    public interface SignInCallback {
        void onSignedIn(Player player);
    }

    public interface PayCallback {
        void onPayResult(String orderNumber, int result);
    }

    public static void signIn(Activity activity, String loginType, SignInCallback callback) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.onSignedIn(new Player(id, "player-" + id, Integer.toHexString((id + loginType).hashCode())));
    }

    public static void signOut(Runnable callback) {
        callback.run();
    }

    public static void pay(Activity activity, String orderNumber, String goodsName, String price, PayCallback callback) {
        callback.onPayResult(orderNumber, pays ? RESULT_PAID : RESULT_UNPAID);
    }

    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }
}

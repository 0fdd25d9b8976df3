/*
 * Registers console commands through Start.command, each pairing a name and help text with a
 * handler that receives the words after the name as args. The device commands build a new
 * DeviceInfo on every call and print one reading. The sign-in and sign-out callbacks are installed
 * once, before the pgs commands, and the SignIn and SignOut results reach the console only through
 * them. The set command writes a JVM system property and echoes it back.
 */
package game.start;

import com.my.gpgsandroid.PlayGameServices;
import com.nordanix.platform.DeviceInfo;

import static game.start.Start.command;
import static game.start.Start.print;

/** The calls that the game's C# scripts make to its two Unity plug-ins. */
class PluginCommands {
    static void register() {
        command("device diagonal", "device diagonal: the screen's diagonal in inches",
                args -> print("diagonal: " + new DeviceInfo().getScreenDiagonalInches()));
        command("device notch", "device notch: whether the display has a cutout",
                args -> print("notch: " + new DeviceInfo().notchesExist()));
        command("device id", "device id: the Android id",
                args -> print("android id: " + new DeviceInfo().getAndroidId()));
        command("device space", "device space: total and free bytes of the external-files filesystem",
                args -> print("total: " + new DeviceInfo().getTotalSpace() + " free: " + new DeviceInfo().getFreeSpace()));
        // args[0] is read without a length check, so the command needs a NAME word after it.
        command("device permission", "device permission NAME: whether the permission is granted",
                args -> print(args[0] + ": " + new DeviceInfo().checkPermission(args[0])));
        // Installed before the commands that trigger sign-in or sign-out, so an outcome from the
        // first pgs command already has a listener to print it.
        PlayGameServices.SetCallbacks(new PlayGameServices.SignInCallback() {
            public void Success(String userId) { print("pgs sign-in: success " + userId); }
            public void Fail() { print("pgs sign-in: fail"); }
        }, new PlayGameServices.SignOutCallback() {
            public void Success() { print("pgs sign-out: success"); }
            public void Fail() { print("pgs sign-out: fail"); }
        });
        command("pgs signin", "pgs signin: Play Games sign-in (cached account, silent, then interactive)",
                args -> PlayGameServices.SignIn());
        command("pgs signout", "pgs signout: Play Games sign-out", args -> PlayGameServices.SignOut());
        command("set", "set KEY VALUE: a setting of the stand-ins (e.g. gms.silent fail; gms.cached games)",
                args -> {
                    // A missing VALUE stores the empty string. The print reads the property back,
                    // so 'set gms.silent' prints 'gms.silent = '.
                    System.setProperty(args[0], args.length > 1 ? args[1] : "");
                    print(args[0] + " = " + System.getProperty(args[0]));
                });
    }
}

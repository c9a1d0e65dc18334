// The start command (README): plays the game on the device stand-in from a script of player actions.
//   mvn -q test -Dtest=Play -Dscript=path/to/script.txt [-Dfiles=target/play-files]
// One action a line: tap X Y | back | wait MS | pause | resume | date YYYY-MM-DD | board | # comment.
// After each action it prints one status line; the app's files live in -Dfiles between runs.
// Not a default test: its name matches none of surefire's default patterns.
package com.valberel.sqbbxmx;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Device.QUALIFIERS)
public class Play {
    @Test
    public void play() throws Exception {
        String script = System.getProperty("script");
        if (script == null || script.isEmpty()) {
            throw new IllegalArgumentException("usage: mvn -q test -Dtest=Play -Dscript=FILE [-Dfiles=DIR]");
        }
        List<String> lines = Files.readAllLines(Path.of(script));
        File files = new File(System.getProperty("files", "target/play-files"));
        Device device = Device.start(files);
        System.out.println("[play] started | " + device.status());
        int n = 0;
        for (String raw : lines) {
            n++;
            String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                act(device, line.split("\\s+"));
            } catch (Throwable t) {
                System.out.println("[play] " + script + ":" + n + " '" + line + "' failed:");
                t.printStackTrace(System.out);
                device.saveFiles(files);
                throw t;
            }
            device.saveFiles(files);
            System.out.println("[play] " + line + " | " + device.status());
            if (device.exited()) {
                System.out.println("[play] the app has ended; the rest of the script is skipped");
                break;
            }
        }
    }

    private static void act(Device d, String[] w) {
        switch (w[0]) {
            case "tap":
                d.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                break;
            case "back":
                d.back();
                break;
            case "wait":
                d.frames(Long.parseLong(w[1]));
                break;
            case "pause":
                d.pause();
                break;
            case "resume":
                d.resume();
                break;
            case "date":
                if (!d.setDate(LocalDate.parse(w[1]))) {
                    System.out.println("[play] date " + w[1] + ": the device clock only goes forward; unchanged");
                }
                break;
            case "board":
                System.out.print(d.board());
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + String.join(" ", w));
        }
    }
}

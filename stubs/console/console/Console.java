// Stand-in for the host program (Flutter's Dart side, touch, permission dialogs): runs the app under Robolectric
// and plays the lines read from standard input (syntax in README.md). Not a test; started by stubs/run-app.
package console;

import com.baidu.ocr.ui.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.jpush.im.android.api.JMessageClient;
import io.agora.rtc.RtcEngine;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Console {
    private static final String END = "\u0000end";

    /** console.Console [PORT]: starts the stub server on 127.0.0.1:PORT (0 or none: a free port), then the app. */
    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("console.server", server.url());
        System.out.println("server " + server.url());
        Result result = new JUnitCore().run(Console.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    input.add(line);
                }
            } catch (Exception e) {
                System.out.println("error " + e);
            }
            input.add(END);
        }, "console-input");
        reader.setDaemon(true);
        reader.start();
        JMessageClient.setSendListener(message -> System.out.println("im sent " + message.getTargetUserName() + " "
                + DartSide.format(message.getCustomContent())));
        Host host = new Host(System.out::println);
        System.out.println("ready " + host.top().getClass().getName());
        for (String line; !END.equals(line = input.poll(20, TimeUnit.MILLISECONDS)); ) {
            try {
                if (line == null) {
                    host.idle();
                } else if (!line.isBlank()) {
                    play(host, line.trim().replace("$SERVER", System.getProperty("console.server", "")));
                }
            } catch (Exception e) {
                System.out.println("error " + e);
            }
        }
        host.settle();
    }

    /** One console line (syntax in README.md). */
    static void play(Host host, String line) throws Exception {
        String[] word = line.split("\\s+", 4);
        switch (word[0]) {
            case "call":
                host.dart.call(word[1], word[2], word.length > 3 ? DartSide.parse(word[3]) : null);
                host.settle();
                break;
            case "answer":
                host.dart.answer(word[1], word[2], word[3]);
                break;
            case "wait":
                host.waitFor(Long.parseLong(word[1]));
                break;
            case "grant":
                String[] all = line.split("\\s+");
                host.grant(Arrays.copyOfRange(all, 1, all.length));
                break;
            case "tap":
                if (!host.tap(word[1])) {
                    System.out.println("error no view " + word[1]);
                }
                break;
            case "drag": // drag IDNAME DX DY
                int[] at = host.drag(word[1], Integer.parseInt(word[2]), Integer.parseInt(word[3]));
                System.out.println(at == null ? "error no view " + word[1] : "dragged " + word[1] + " " + at[0] + " " + at[1]);
                break;
            case "home":
                host.home();
                break;
            case "open":
                host.open();
                break;
            case "back":
                host.back();
                break;
            case "camera":
                if (CameraActivity.capture(new File(word[1])) == null) {
                    System.out.println("error no camera screen");
                }
                host.settle();
                break;
            case "screen":
                host.screen(word.length > 1 ? word[1] : null);
                break;
            case "peer": // peer join|leave UID
                if (word[1].equals("join")) {
                    RtcEngine.peerJoin(Integer.parseInt(word[2]));
                } else if (word[1].equals("leave")) {
                    RtcEngine.peerLeave(Integer.parseInt(word[2]));
                } else {
                    System.out.println("error unknown line: " + line);
                }
                RtcEngine.awaitEvents();
                host.settle();
                break;
            case "im": // im command FROM JSON | im user NAME FILE
                if (word[1].equals("command")) {
                    JMessageClient.deliverCommand(word[2], word[3]);
                    host.settle();
                } else if (word[1].equals("user")) {
                    JMessageClient.putUserAvatar(word[2], new File(word[3]));
                } else {
                    System.out.println("error unknown line: " + line);
                }
                break;
            default:
                System.out.println("error unknown line: " + line);
        }
    }
}

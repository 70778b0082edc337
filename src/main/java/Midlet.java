/*
 * The MIDlet's constructor loads three string tables from resources into static arrays that other
 * classes read, then creates the GameCanvas, which startApp makes current. startThread runs run on
 * a new thread, and run passes the saved level to the canvas's start. destroyApp shuts the canvas
 * down before notifying the platform.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Midlet extends MIDlet implements Runnable {
    public final GameCanvas game;
    private final Display display;

    public static String[] texts;
    public static String[] scripts;
    public static final String[] menuItems = {"Продолжить", "Новая игра", "Настройки", "Помощь", "Об игре", "Выход"};
    public static String[][] phrases = new String[0][];
    public static int stringCount;

    public Midlet() {
        try {
            // The three loads share one try block, so an IOException stops the loads that follow.
            // After a failure, texts and scripts can stay null and phrases stays an empty array.
            // The canvas is created only after the loads.
            loadTexts(this, "/text.png");
            loadScripts(this, "/textScripts.png");
            loadPhrases(this, "/textFraz.png");
        } catch (IOException e) {
        }
        this.display = Display.getDisplay(this);
        this.game = new GameCanvas(this);
    }

    public final void startThread() {
        new Thread(this).start();
    }

    public final void startApp() {
        this.display.setCurrent(this.game);
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
        this.game.shutdown();
        notifyDestroyed();
    }

    /**
     * Synchronized on the midlet itself; it runs on the thread created by startThread.
     */
    public final synchronized void run() {
        this.game.start(GameCanvas.savedLevel);
    }

    /**
     * The resource holds an unsigned 16-bit count followed by that many readUTF strings, each with
     * its own 2-byte length prefix. Each loader overwrites stringCount, so after the constructor
     * it holds the phrase count.
     */
    public final void loadTexts(Object owner, String path) throws IOException {
        InputStream is = owner.getClass().getResourceAsStream(path);
        DataInputStream dis = new DataInputStream(is);
        stringCount = dis.readUnsignedShort();
        texts = new String[stringCount];
        for (int i = 0; i < stringCount; i++) {
            texts[i] = dis.readUTF();
        }
        dis.close();
    }

    public final void loadScripts(Object owner, String path) throws IOException {
        InputStream is = owner.getClass().getResourceAsStream(path);
        DataInputStream dis = new DataInputStream(is);
        stringCount = dis.readUnsignedShort();
        scripts = new String[stringCount];
        for (int i = 0; i < stringCount; i++) {
            scripts[i] = dis.readUTF();
        }
        dis.close();
    }

    public final void loadPhrases(Object owner, String path) throws IOException {
        InputStream is = owner.getClass().getResourceAsStream(path);
        DataInputStream dis = new DataInputStream(is);
        stringCount = dis.readUnsignedShort();
        System.out.println("numtexts " + stringCount);
        // phrases are kept in blocks of 72
        phrases = new String[1 + stringCount / 72][72];
        for (int i = 0; i < stringCount; i++) {
            phrases[i / 72][i % 72] = dis.readUTF();
        }
        dis.close();
    }
}

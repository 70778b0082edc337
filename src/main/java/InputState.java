/**
 * The last key pressed that the level has not read yet.
 */
public final class InputState {
    /**
     * Only the latest key is kept; a second press before take() replaces the first.
     */
    private int key;

    public synchronized void press(int keyCode) {
        this.key = keyCode;
    }

    /**
     * Returns the key and forgets it, or 0 when none was pressed.
     */
    public synchronized int take() {
        int k = this.key;
        this.key = 0;
        return k;
    }

    public synchronized void reset() {
        this.key = 0;
    }
}

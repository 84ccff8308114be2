/*
 * A single-slot handoff between threads: put blocks while the slot is full, and get blocks until
 * it is full, then empties it. Each stored vector must be taken before the next put can proceed,
 * and notify wakes the other side.
 */
import java.util.Vector;

public class Data {
    private Vector mvt = new Vector();
    boolean flag = false;

    public synchronized void put(Vector vt) {
        while(flag){
            // Waits until the slot is empty, whatever wakes it.
            try {  wait();  }
            catch (InterruptedException e) {}
        }
        mvt = vt;
        flag = true;   
        notify();
    } //put

    public synchronized Vector get() {
        while (!flag) {
            try {
                wait();
            }
            catch (InterruptedException e) {}
        }
        flag = false;
        Vector vt = mvt;
        mvt = new Vector();
        notify();
        return vt;
    } //get
} //Data

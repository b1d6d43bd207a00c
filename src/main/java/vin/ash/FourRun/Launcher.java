/*
 * Runs the sketch in its own window and returns it at once, with minimising and restoring the
 * window calling the sketch's onPause and onResume, so desktop runs and tests share that path.
 */
package vin.ash.FourRun;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import processing.core.PApplet;

/**
 * Starts the sketch in a desktop window, with the working directory as the sketch path unless
 * Processing's --sketch-path argument names another.
 */
public class Launcher {
    public static void main(String[] args) {
        start(args);
    }

    static Ranjan_4Run start(String... args) {
        Ranjan_4Run sketch = new Ranjan_4Run();
        // runSketch takes the first argument that is not a -- option as the sketch's name, so the
        // name goes after the caller's options.
        PApplet.runSketch(PApplet.append(args, Ranjan_4Run.class.getName()), sketch);
        // Android's lifecycle hooks follow the window being minimised and restored
        SwingUtilities.getWindowAncestor((Component) sketch.getSurface().getNative()).addWindowListener(new WindowAdapter() {
            public void windowIconified(WindowEvent e) {
                sketch.onPause();
            }
            public void windowDeiconified(WindowEvent e) {
                sketch.onResume();
            }
        });
        return sketch;
    }
}

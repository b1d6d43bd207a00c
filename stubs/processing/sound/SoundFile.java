// Stand-in for the Processing Sound library's SoundFile, which no registry here serves: only what
// the sketch calls, playing the file through javax.sound.sampled.
package processing.sound;

import java.io.BufferedInputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

import processing.core.PApplet;

/**
 * Only loop and amp exist here, unlike the Sound library's SoundFile, which also has play, stop
 * and rate.
 */
public class SoundFile {
    private final Clip clip;

    // The file is read through the sketch, so it is found in its data folder.
    public SoundFile(PApplet parent, String path) {
        try {
            clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(parent.createInput(path))));
        } catch (Exception e) {
            throw new RuntimeException("Could not play " + path, e);
        }
    }

    public void loop() {
        clip.loop(Clip.LOOP_CONTINUOUSLY);
    }

    // 0 is silent and 1 full volume, as a linear amplitude turned into decibels of gain.
    public void amp(float amp) {
        FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
        gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), 20 * (float) Math.log10(amp))));
    }
}

/*
 * Plays the game end to end through Launcher.start: each test stops the draw loop, then advances
 * it one redraw at a time with step. Taps and key presses are posted as Processing events on a
 * 200-unit grid scaled to the screen. The tests read a tap's effect straight after posting it, and
 * frames run only on request. Assertions read the sketch's own fields, the music's gain through
 * reflection and the window through its AWT ancestor. stop ends the animation thread after every
 * test.
 */
package vin.ash.FourRun;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;
import processing.sound.SoundFile;

/**
 * Starts the sketch through the launcher under the display and plays it with Processing's own
 * events, one frame at a time.
 */
class Ranjan_4RunTest {
    /**
     * Three quarters of a turn: the dial rests at -PI/2, as the restart test shows, and each hit
     * adds PI/4, so eight hits take it from -PI/2 to 3PI/2, one full turn.
     */
    static final float FULL = PApplet.PI / 2 + PApplet.PI;
    Ranjan_4Run s;

    void launch(String... args) {
        s = Launcher.start(args);
        // runSketch returns before anything is drawn; frameCount reaches 1 only after setup and
        // the first draw, so the fields read later exist.
        while (s.frameCount < 1) {
            Thread.yield();
        }
        // Without the loop, frames come only from step; the high rate keeps a requested redraw
        // from waiting on the default pace, and the fixed seed makes random lanes and colours
        // repeat from run to run.
        s.noLoop();
        s.frameRate(1000);
        s.randomSeed(4);
        step(2);
    }

    // Runs n frames and waits for each to finish; frameCount rises once a frame is drawn.
    void step(int n) {
        for (int i = 0; i < n; i++) {
            // The frame count is taken before the redraw and watched until it moves, so step
            // blocks; without the wait, assertions would race the animation thread.
            int frame = s.frameCount;
            s.redraw();
            while (s.frameCount == frame) {
                Thread.yield();
            }
        }
    }

    // A tap at a point of the 200-unit grid.
    void tap(float x, float y) {
        // The window is square and as wide as the display, as the launch test asserts, so one unit
        // is displayWidth/200 pixels: on a 1000-pixel display tap(125, 75) presses at (625, 375),
        // with any fraction cut off by the cast.
        float unit = s.displayWidth / 200.0F;
        s.postEvent(new MouseEvent(null, 0, MouseEvent.PRESS, 0, (int) (x * unit), (int) (y * unit), PApplet.LEFT, 1));
    }

    void press(char key) {
        // The key code is the upper-case letter, as AWT reports letter keys, and a space stays '
        // '; one frame follows so a move set by the key gets drawn.
        s.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, key, Character.toUpperCase(key)));
        step(1);
    }

    void play() {
        launch();
        tap(100, 100);
        step(1);
    }

    Window window() {
        return SwingUtilities.getWindowAncestor((Component) s.getSurface().getNative());
    }

    // The music's clip, read from the stand-in.
    Clip clip() throws Exception {
        // SoundFile keeps its Clip in a private field, opened up here to check whether the music
        // runs and at what gain.
        Field clip = SoundFile.class.getDeclaredField("clip");
        clip.setAccessible(true);
        return (Clip) clip.get(s.music);
    }

    FloatControl gain() throws Exception {
        return (FloatControl) clip().getControl(FloatControl.Type.MASTER_GAIN);
    }

    // A shot of the sketch's own kind, set up on a lane and in play.
    Ranjan_4Run.enemyShot shoot(int lane) {
        // An inner-class instance needs its sketch, hence s.new; adding it to s.shots lets the
        // next frame move it and test it for hits like any spawned shot.
        Ranjan_4Run.enemyShot shot = s.new enemyShot(lane, 1, 5);
        shot.setup();
        s.shots.add(shot);
        return shot;
    }

    void windowEvent(int id) {
        // dispatchEvent runs the listener Launcher added on this thread, so iconifying calls
        // onPause and deiconifying onResume at once.
        window().dispatchEvent(new WindowEvent(window(), id));
    }

    Ranjan_4Run.enemyShot newest() {
        // An empty s.shots throws IndexOutOfBoundsException here.
        return s.shots.get(s.shots.size() - 1);
    }

    void assertSilent() throws Exception {
        // amp(0) asks for 20 × log10(0), negative infinity, which SoundFile clamps to the
        // control's minimum, so silence reads as gain equal to that minimum.
        assertEquals(gain().getMinimum(), gain().getValue());
    }

    void assertPink() {
        assertArrayEquals(new int[] {255, 0, 255}, new int[] {s.r1, s.g1, s.b1});
    }

    @AfterEach
    void stop() {
        s.getSurface().stopThread();
    }

    @Test
    void launchShowsTheStartScreenWithTheMusicLoopingSilently() throws Exception {
        launch();
        assertTrue(window().isShowing());
        assertEquals(s.displayWidth, s.width);
        assertEquals(s.width, s.height);
        // The setting shipped in data reads "true", and with it the tutorial is off.
        assertEquals("true", s.lines[0]);
        assertFalse(s.tutorial);
        assertTrue(clip().isRunning());
        assertSilent();
        assertTrue(s.startup);
        assertEquals(s.color(0), s.get(10, 10));
        assertEquals(s.color(255), s.get(s.width / 2, s.height / 2));
    }

    @Test
    void onlyTheStartButtonStartsTheGame() {
        launch();
        // (125, 75) is square 2, which a tap in play moves to; on the start screen the player
        // stays on square 1.
        tap(125, 75);
        step(1);
        assertTrue(s.startup);
        assertEquals(1, s.p1.square);
        tap(100, 100);
        assertFalse(s.startup);
        step(1);
        assertFalse(s.p1.noControl);
    }

    @Test
    void aTapMovesToThatSquareStraightOrDiagonally() {
        play();
        // r1 starts at 1 so the test can see the move change the colour; the tutorial test checks
        // it stays put there.
        s.r1 = 1;
        tap(125, 75);
        assertEquals(2, s.p1.square);
        // xPos jumps to 123 with the tap, then settles at 113 within five frames; the diagonal tap
        // to square 3 ends at (63, 113).
        assertEquals(123, s.p1.xPos);
        assertNotEquals(1, s.r1);
        step(5);
        assertEquals(113, s.p1.xPos);
        tap(75, 125);
        assertEquals(3, s.p1.square);
        step(5);
        assertEquals(63, s.p1.xPos);
        assertEquals(113, s.p1.yPos);
    }

    @Test
    void aTapInAGapOrOnTheOwnSquareMovesNothing() {
        play();
        // (30, 100) lies in no square and (75, 75) is square 1 itself, so the player stays at (63,
        // 63).
        tap(30, 100);
        tap(75, 75);
        step(1);
        assertEquals(1, s.p1.square);
        assertEquals(63, s.p1.xPos);
        assertEquals(63, s.p1.yPos);
    }

    @Test
    void keysMoveOneSquareButNotPastTheBorder() {
        play();
        // w from the top row would cross the border and changes nothing; d then s go from square 1
        // to 2 to 4, ending at (113, 113).
        press('w');
        assertEquals(1, s.p1.square);
        assertEquals(63, s.p1.yPos);
        press('d');
        assertEquals(2, s.p1.square);
        press('s');
        assertEquals(4, s.p1.square);
        step(5);
        assertEquals(113, s.p1.xPos);
        assertEquals(113, s.p1.yPos);
    }

    @Test
    void leavingTheBoardSendsThePlayerBackToSquareOne() {
        play();
        s.p1.square = 4;
        s.p1.health = 1;
        // xPos 130 is past square 4's resting 113; the next frame puts the player back on square 1
        // at 63 with health refilled from 1 to 3.
        s.p1.xPos = 130;
        step(1);
        assertEquals(1, s.p1.square);
        assertEquals(3, s.p1.health);
        assertEquals(63, s.p1.xPos);
    }

    @Test
    void aShotOnThePlayerCostsAHeartAndAddsCharge() {
        play();
        Ranjan_4Run.enemyShot shot = shoot(1);
        // 70 units down lane 1, in pixels as for tap, meets the player on square 1.
        shot.yPos = 70 * s.displayWidth / 200.0F;
        float charge = s.charge;
        step(1);
        assertEquals(2, s.p1.health);
        assertFalse(s.shots.contains(shot));
        assertEquals(charge + PApplet.PI / 4, s.charge, 0.01);
        assertPink();
        assertTrue(s.damage);
        assertEquals(s.color(0), s.heart1.get(0, 0));
        assertEquals(s.color(255), s.heart2.get(0, 0));
    }

    @Test
    void shotsComeFromAllEightLanesAndArePinkOnlyPastFiveThousand() {
        play();
        // With count and tick at 1 the newest shot is read after each frame, and launch's seed
        // keeps these 40 lanes the same each run.
        s.count = 1;
        s.tick = 1;
        Set<Integer> colors = new HashSet<>();
        Set<Float> lanes = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            step(1);
            lanes.add(newest().space);
            colors.add(s.color(newest().r, newest().g, newest().b));
        }
        assertEquals(Set.of(1F, 2F, 3F, 4F, 5F, 6F, 7F, 8F), lanes);
        assertFalse(colors.contains(s.color(255, 0, 255)));
        // Past a time of 5000, pink shots appear within 20 frames under this seed.
        s.time = 5001;
        for (int i = 0; i < 20; i++) {
            step(1);
            colors.add(s.color(newest().r, newest().g, newest().b));
        }
        assertTrue(colors.contains(s.color(255, 0, 255)));
    }

    @Test
    void shotsLeaveTheBoardPastItsEdge() {
        play();
        Ranjan_4Run.enemyShot shot = shoot(7);
        // 204.5 units is just past the 200-unit edge, so one frame removes the shot.
        shot.xPos = 204.5F * s.displayWidth / 200.0F;
        step(1);
        assertFalse(s.shots.contains(shot));
    }

    @Test
    void theScoreCountsFramesAndThePaceRises() {
        play();
        int time = s.time;
        step(3);
        assertEquals(time + 3, s.time);
        // At 99 the next frame reaches 100 and speed goes from 1 to 1.02, but at 3.01 the frame
        // that reaches 200 leaves it unchanged.
        s.time = 99;
        step(1);
        assertEquals(1.02F, s.speed, 0.0001);
        s.speed = 3.01F;
        s.time = 199;
        step(1);
        assertEquals(3.01F, s.speed, 0.0001);
        s.time = 1000;
        // tick equal to count at time 1000 makes the next frame set count to 58; at 2000 a count
        // of 18 stays 18.
        s.tick = s.count;
        step(1);
        assertEquals(58, s.count);
        s.count = 18;
        s.time = 2000;
        s.tick = 18;
        step(1);
        assertEquals(18, s.count);
    }

    @Test
    void aFullDialReversesTheShotsOnATapOrSpace() {
        play();
        Ranjan_4Run.enemyShot shot = shoot(1);
        step(1);
        float y = shot.yPos;
        // (25, 175) is the dial; short of a full charge, a tap leaves speed at 1.
        tap(25, 175);
        assertEquals(1, s.speed);
        s.charge = FULL;
        tap(25, 175);
        assertEquals(-1, s.speed);
        assertEquals(-PApplet.PI / 2, s.charge);
        assertPink();
        // After the flip to -1, one frame lifts the shot and moves speed 0.01 back, to -0.99; a
        // space from a full dial then turns speed positive again.
        step(1);
        assertTrue(shot.yPos < y);
        assertEquals(-0.99F, s.speed, 0.0001);
        s.charge = FULL;
        press(' ');
        assertTrue(s.speed > 0);
    }

    @Test
    void gameOverFreezesTheScoreThenRestartResetsEverything() {
        play();
        s.p1.health = 0;
        step(1);
        int score = s.fintime;
        // fintime keeps the score from the frame health hit 0 while time keeps counting.
        step(11);
        assertEquals(score, s.fintime);
        assertTrue(s.time > score);
        // trans2 reads 5 after 12 frames and climbs 5 per frame: 38 frames later it is 5 + 38 × 5
        // = 195, and one more frame reaches 200, the first value at which the restart tap at (100,
        // 125) works.
        assertEquals(5, s.trans2);
        press('d');
        assertEquals(1, s.p1.square);
        // charge and speed are changed so the restart can be seen resetting them.
        s.charge = 0;
        s.speed = 2;
        step(37);
        assertEquals(195, s.trans2);
        tap(100, 125);
        assertEquals(0, s.p1.health);
        step(1);
        assertEquals(200, s.trans2);
        tap(100, 125);
        assertEquals(3, s.p1.health);
        assertEquals(0, s.time);
        assertEquals(1, s.speed);
        assertEquals(-PApplet.PI / 2, s.charge);
        assertTrue(s.shots.isEmpty());
        step(1);
        assertFalse(s.p1.noControl);
    }

    @Test
    void theMuteIconSwitchesTheMusicBothWaysOnlyInPlay() throws Exception {
        launch();
        // On the start screen the icon at (175, 180) leaves the music muted; in play it toggles
        // between white with 0 dB gain, 20 × log10(1), and grey 0x66 with silence, and after game
        // over it changes nothing.
        tap(175, 180);
        assertTrue(s.muted);
        tap(100, 100);
        step(1);
        tap(175, 180);
        assertFalse(s.muted);
        assertEquals(s.color(255), s.mute.get(0, 0));
        assertEquals(0, gain().getValue());
        tap(175, 180);
        assertTrue(s.muted);
        assertEquals(s.color(0x66), s.mute.get(0, 0));
        assertSilent();
        s.p1.health = 0;
        tap(175, 180);
        assertTrue(s.muted);
    }

    @Test
    void tutorialModeSkipsPlayAndMovesWithoutColour(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("data"));
        for (Path file : Files.newDirectoryStream(Path.of("data"))) {
            // Each path from the listing is relative, data/name, so resolving it against dir puts
            // the copy in dir/data; the setting then moves from data to the folder root as
            // "false".
            Files.copy(file, dir.resolve(file));
        }
        // in the sketch folder, where the tutorial writes it back
        Files.delete(dir.resolve("data/setting.txt"));
        Files.writeString(dir.resolve("setting.txt"), "false\n");
        launch("--sketch-path=" + dir);
        assertTrue(s.tutorial);
        assertEquals(List.of("false"), Files.readAllLines(dir.resolve("setting.txt")));
        tap(100, 100);
        // 101 frames after starting, the tutorial has spawned no shots and kept time at 0.
        step(101);
        assertTrue(s.shots.isEmpty());
        assertEquals(0, s.time);
        assertTrue(s.tut1 && !s.tut2);
        s.r1 = 1;
        // A diagonal tap still reaches square 4 but leaves r1 at 1, and moves the tutorial from
        // its first to its second step.
        tap(125, 125);
        assertEquals(4, s.p1.square);
        assertEquals(1, s.r1);
        assertTrue(s.tut2 && !s.tut3);
    }

    @Test
    void minimisingSilencesTheMusicUnlessMutedOnRestore() throws Exception {
        play();
        // With the music unmuted, minimising silences it and restoring brings back 0 dB; once
        // muted again, minimise and restore leave it silent.
        tap(175, 180);
        windowEvent(WindowEvent.WINDOW_ICONIFIED);
        assertSilent();
        windowEvent(WindowEvent.WINDOW_DEICONIFIED);
        assertEquals(0, gain().getValue());
        tap(175, 180);
        windowEvent(WindowEvent.WINDOW_ICONIFIED);
        windowEvent(WindowEvent.WINDOW_DEICONIFIED);
        assertSilent();
    }
}

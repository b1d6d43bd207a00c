/*
 * Runs a Processing game in which a black square hops between the four centre cells of a board
 * while coloured shots stream along eight lanes through those cells. The board is drawn on a
 * 200-unit grid scaled to the screen width. Each call to draw() renders one frame and advances all
 * state: it polls Player.keyPressed for typed keys, lets Player.update draw the player and apply
 * recoil, moves and collides every enemyShot, and runs the score, charge dial, damage overlays and
 * game-over fade. mousePressed handles taps for start, restart, mute, movement and the reverse
 * power. Both callbacks share the background colour r1/g1/b1, charge, speed and the player's
 * fields, and taps only move the player while p1.noControl is false, which draw sets and clears
 * around start-up and restart.
 */
package vin.ash.FourRun;

import java.io.PrintWriter;
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;
import processing.sound.SoundFile;

/**
 * Positions are kept in grid units from 0 to 200 and multiplied by displayWidth/200 when drawn, so
 * at a width of 1080 pixels one unit is 5.4 pixels. Image sizes written against a 1080 width, such
 * as 540 by 270, are scaled by displayWidth/1080 in the same way. As a result, art and tap areas
 * keep the same proportions on any screen.
 */
public class Ranjan_4Run extends PApplet {
    //Health
    PImage heart1;
    PImage heart2;
    PImage heart3;
    /**
     * Looped from setup at zero volume. Muting and pausing only change its amplitude, so playback
     * keeps running while it is silent.
     */
    SoundFile music;
    PImage mute;
    PImage restart;
    PImage startbutton;
    /**
     * Alpha of the white flash drawn over the screen after a reversal. The reversal sets it to
     * 255, and draw lowers it by 5 per frame until it falls below zero.
     */
    float trans3;
    /**
     * Opened only in setup, and only when the first line of setting.txt reads false.
     */
    PrintWriter tut;
    /**
     * Tutorial step flags. tut1 is set when the tutorial starts, and tut2 is set by the first tap
     * made with control. draw shows the caption for the first flag that is set while the next one
     * is still clear.
     */
    boolean tut1;
    boolean tut2;
    boolean tut3;
    boolean tut4;
    boolean tut5;
    boolean tut6;
    //save setting
    String[] lines = new String[1];
    /**
     * When true, draw shows tutorial captions instead of running shots, score, dial, hearts and
     * the game-over screen. mousePressed also repeats its bottom-right cell handling at the end.
     */
    Boolean tutorial = false;
    /**
     * True until the start button is tapped. While it is set, draw covers everything with black
     * and the start image and keeps the player without control.
     */
    Boolean startup = true;
    //Shots
    ArrayList<enemyShot> shots = new ArrayList<>();
    /**
     * Current background colour. It is shared by the board fill, the trail drawn during moves, the
     * ring around the player and the outline test in enemyShot.update. A move picks red, green,
     * blue or pink at random, while a hit, a reversal or a restart sets it to pink (255, 0, 255).
     */
    int r1 = 255, g1 = 0, b1 = 255;
    /**
     * End angle of the charge dial's arc, in radians. It starts at -PI/2 (twelve o'clock, empty)
     * and counts as full at 3PI/2, one full turn later. draw adds 0.0035 per frame, so filling
     * without hits takes about 6.283 / 0.0035, or roughly 1795 frames. Each hit adds PI/4, one
     * eighth of the turn.
     */
    float charge = -(PI/2);
    //Stuff
    int trans = 0, trans1 = 0, trans2 = 0, wait = 0;
    /**
     * Starts true to match the zero amplitude set in setup and the Mute-ON icon. onResume and the
     * mute tap both read it.
     */
    boolean muted = true;
    /**
     * Shot speed in grid units per frame, read by every enemyShot.update. It grows by 2% every 100
     * frames while at most 3, and a reversal negates it, which sends every shot back the way it
     * came.
     */
    float speed = 1;
    /**
     * Set by a hit that leaves health at anything other than 1. Cleared when the hit pulse fades
     * back to zero.
     */
    boolean damage = false;
    /**
     * Tells whether trans1 is rising (true) or falling (false) during the hit pulse. A new hit
     * sets it to true again.
     */
    boolean up = true;
    /**
     * Speed saved at a reversal. While speed is below it, draw adds 0.01 per frame. For example,
     * after reversing from 1.2 to -1.2, the shots slow, stop and regain 1.2 after about 240
     * frames.
     */
    float oldSpeed = speed;
    /**
     * Diameter, in grid units, of the ring that pulses around a full charge dial. A value of 0
     * means the ring is idle.
     */
    float anrad = 0;
    /**
     * Alpha of that ring. It drops by 15 on each frame of a pulse and is held at 0 while charging.
     */
    float trans4 = 255;
    float ratio = 1080 / 200;

    //Stuff
    boolean justAfterRestart = false;
    ArrayList<enemyShot> enemyShots = new ArrayList<>();
    /**
     * The single player. draw and mousePressed also write its fields directly when moving it,
     * resetting it or taking control away.
     */
    Player p1 = new Player();
    /**
     * Frames between shot spawns while speed is at least 1. It is lowered by 2 at a time as play
     * goes on, never below 18, and reset to 60 by restart.
     */
    int count = 60;
    /**
     * tick counts frames since the last spawn, and time counts frames of play and is shown as the
     * score. fintime holds time from the frame of death, because time keeps counting afterwards.
     */
    int tick = 0, time = 0, fintime = 0;
    /**
     * Guards the one-time copy of time into fintime. Only restart clears it.
     */
    boolean end = false;

    /**
     * Silences the music before pausing the sketch, so no sound plays while it is in the
     * background.
     */
    public void onPause() {
        music.amp(0);
        super.pause();
    }
    /**
     * Brings the volume back to full only if the player had unmuted; otherwise the song keeps
     * looping at zero amplitude.
     */
    public void onResume () {
        super.resume ();
        if (!muted) {
            music.amp(1);
        }
    }
    /**
     * The height also comes from displayWidth, so one scale factor, displayWidth/200, maps the
     * grid onto both axes.
     */
    public void settings() {
        // square canvas as wide as the screen
        size(displayWidth, displayWidth);
    }
    /**
     * Loads the images and the song, reads setting.txt to decide on the tutorial, and starts the
     * song looping at zero volume. Because the song is already running, the mute button only has
     * to raise or lower its amplitude.
     */
    public void setup() {
        orientation (PORTRAIT);
        background(r1, g1, b1);
        heart1 = loadImage("heart-UP.png");
        heart2 = loadImage("heart-UP.png");
        heart3 = loadImage("heart-UP.png");
        restart = loadImage("Restart-UP(1).png");
        mute = loadImage("Mute-ON.png");
        music = new SoundFile(this, "4RunSong.wav");
        println(music);
        // 540 by 270 at a 1080 width equals 100 by 50 grid units. That is the same box as the
        // restart tap area (50 to 150 across, 100 to 150 down) where draw places the image.
        restart.resize(floor(540 * (float)displayWidth / 1080.0F), floor(270 * (float)displayWidth / 1080.0F));
        // An empty file gives no lines[0], and a missing file gives no array at all, so the check
        // below needs at least one line to be present.
        lines = loadStrings("setting.txt");
        // Only a first line of exactly "false" starts the tutorial; any other text skips it.
        if (lines[0].equals("false")) {
            println("a");
            tut = createWriter("setting.txt");
            // createWriter empties setting.txt, so its lines are written back and the file closed
            tut.println(join(lines, "\n"));
            tut.close();
            tutorial = true;
            tut1 = true;
        }
        println(lines[0]);
        println(tutorial);
        startbutton = loadImage("start.png");
        // amp(0) comes before loop() so the song never plays aloud until the player unmutes.
        music.amp(0);
        music.loop();
    }

    /**
     * Renders one frame: the board first, then the player, then either the start screen, the
     * tutorial captions or full play. Play works in a fixed order each frame: move and collide
     * shots, record death, draw the dial, run the game-over fade and the hit pulse, fade the
     * flash, show hearts, spawn shots, keep the player in bounds, show the score, draw the
     * vignette and adjust speed. Each layer is drawn over the ones before it.
     */
    public void draw() {
        // Lines are one grid unit thick, so the board outlines scale with the screen. The overlay
        // blocks further down thicken lines and then set them back to this weight.
        strokeWeight(1*((float)displayWidth/200.0F));
        // The hearts are reset to full at the start of each frame and swapped for empty ones
        // further down according to health, so what is shown always follows the current health.
        heart1 = loadImage("heart-UP.png");
        heart2 = loadImage("heart-UP.png");
        heart3 = loadImage("heart-UP.png");
        background(r1, g1, b1);// displays the background
        stroke(0);// makes color of line black
        fill(r1, g1, b1);// fills with color
        //squares
        rect(5*((float)displayWidth/200.0F), 5*((float)displayWidth/200.0F), (float)displayWidth/200.0F*40, (float)displayWidth/200.0F*40);
        line(45*((float)displayWidth/200.0F), 15*((float)displayWidth/200.0F), 155*((float)displayWidth/200.0F), 15*((float)displayWidth/200.0F));
        line(45*((float)displayWidth/200.0F), 35*((float)displayWidth/200.0F), 155*((float)displayWidth/200.0F), 35*((float)displayWidth/200.0F));
        rect(155*((float)displayWidth/200.0F), 5*((float)displayWidth/200.0F), (float)displayWidth/200.0F*40, (float)displayWidth/200.0F*40);
        rect(55*((float)displayWidth/200.0F), 55*((float)displayWidth/200.0F), (float)displayWidth/200.0F*40, (float)displayWidth/200.0F*40);
        rect(105*((float)displayWidth/200.0F), 55*((float)displayWidth/200.0F), (float)displayWidth/200.0F*40, (float)displayWidth/200.0F*40);
        line(15*((float)displayWidth/200.0F), 45*((float)displayWidth/200.0F), 15*((float)displayWidth/200.0F), 155*((float)displayWidth/200.0F));
        line(35*((float)displayWidth/200.0F), 45*((float)displayWidth/200.0F), 35*((float)displayWidth/200.0F), 155*((float)displayWidth/200.0F));
        rect(55*((float)displayWidth/200.0F), 105*((float)displayWidth/200.0F), (float)displayWidth/200.0F*40, (float)displayWidth/200.0F*40);
        rect(105*((float)displayWidth/200.0F), 105*((float)displayWidth/200.0F), (float)displayWidth/200.0F*40, (float)displayWidth/200.0F*40);
        line(185*((float)displayWidth/200.0F), 45*((float)displayWidth/200.0F), 185*((float)displayWidth/200.0F), 155*((float)displayWidth/200.0F));
        line(165*((float)displayWidth/200.0F), 45*((float)displayWidth/200.0F), 165*((float)displayWidth/200.0F), 155*((float)displayWidth/200.0F));
        rect(5*((float)displayWidth/200.0F), 155*((float)displayWidth/200.0F), (float)displayWidth/200.0F*40, (float)displayWidth/200.0F*40);
        line(45*((float)displayWidth/200.0F), 185*((float)displayWidth/200.0F), 155*((float)displayWidth/200.0F), 185*((float)displayWidth/200.0F));
        line(45*((float)displayWidth/200.0F), 165*((float)displayWidth/200.0F), 155*((float)displayWidth/200.0F), 165*((float)displayWidth/200.0F));
        rect(155*((float)displayWidth/200.0F), 155*((float)displayWidth/200.0F), (float)displayWidth/200.0F*40, (float)displayWidth/200.0F*40);
        fill(255);// refills with white
        noStroke();
        // Player.keyPressed reads the sketch's key field, which holds the last key typed, and sets
        // it to '-' once done. As a result, one key press causes exactly one move even though this
        // is called every frame.
        p1.keyPressed();
        // update draws the player where it stands and then applies one recoil step, so a move made
        // this frame shows its first recoil on the next frame.
        p1.update();
        // The start screen draws a full black cover over the board and player every frame. It
        // keeps noControl set because the start button overlaps the centre cells, so the tap that
        // starts the game cannot also move the player.
        if (startup) {
            music.amp(0);
            fill(0);
            rect(0,0,width,height);
            p1.noControl = true;
            startbutton = loadImage("start.png");
            // 540 by 270 becomes 100 by 50 units. Placed at (50, 75), it exactly fills the start
            // tap area of 50 to 150 across by 75 to 125 down.
            startbutton.resize(floor(540 * (float)displayWidth / 1080.0F), floor(270 * (float)displayWidth / 1080.0F));
            image(startbutton, 50*((float)displayWidth/200.0F), 75*((float)displayWidth/200.0F));
            fill(255);
        } else {
            // Tutorial mode draws captions only: no shots spawn and there is no score, dial or
            // hearts, so moves can be practised without taking damage.
            if (tutorial) {
                textSize(30);
                fill(0);
                // The first caption shows until a tap with control sets tut2 in mousePressed. The
                // second then shows for as long as tut3 stays clear.
                if (tut1 && !tut2) {
                    text("First, start off by tapping one of the squares to move", 50*((float)displayWidth/200.0F), 25*((float)displayWidth/200.0F));
                }
                if (tut2 && !tut3) {
                    text("These are the things you should avoid, they all come in 4 colors, but the pink ones only appear after a score of 5000", 40*((float)displayWidth/200.0F), 25*((float)displayWidth/200.0F));
                }
                if (tut3) {

                }
                if (tut4) {

                }
                if (tut5) {

                }
                // Control is handed back on the frame after the start tap, because trans2 is zero
                // whenever no game-over fade is running.
                if (justAfterRestart && trans2 == 0) {
                    p1.noControl = false;
                    justAfterRestart = false;
                }
                textSize(1);
                fill(255);
            }
            // Full play. Shots are scanned from the end of the list, so removing entry m does not
            // shift the entries still to be visited.
            if (!tutorial) {
                // 70 by 63 at a 1080 width is about 13 by 11.7 units. It is drawn at (170, 170),
                // the corner where the mute tap area begins.
                mute.resize(floor(70 * (float)displayWidth / 1080.0F), floor(63 * (float)displayWidth / 1080.0F));
                image(mute, 170*((float) displayWidth / 200.0F), 170*((float) displayWidth / 200.0F));
                for (int m = shots.size() - 1; m >= 0; m--) {
                    enemyShot enemy = shots.get(m);
                    enemy.update();
                    // A shot is dropped once its centre, kept in pixels, passes 5 units outside
                    // the 200-unit field. Spawns sit at -4 or 204, just inside this margin, so a
                    // new shot survives its first check.
                    if (enemy.xPos < -5*((float) displayWidth / 200.0F) || enemy.yPos < -5*((float) displayWidth / 200.0F) || enemy.xPos > 205*((float) displayWidth / 200.0F) || enemy.yPos > 205*((float) displayWidth / 200.0F)) {
                        shots.remove(m);
                    }
                    // A hit counts when the shot's centre lies strictly inside the player's
                    // 25-unit square, whose top-left corner is (p1.xPos, p1.yPos) in grid units.
                    // The shot's own size is not considered.
                    if (enemy.xPos < (p1.xPos + 25)*((float) displayWidth / 200.0F) && enemy.yPos < (p1.yPos + 25)*((float) displayWidth / 200.0F) && enemy.xPos > p1.xPos*((float) displayWidth / 200.0F) && enemy.yPos > p1.yPos*((float) displayWidth / 200.0F)) {
                        // Health is only lowered while it is above zero, and every spawned shot
                        // carries a damage of 1, so health stops at 0. Each hit also turns the
                        // background pink and adds PI/4 to the charge.
                        if (p1.health != 0) {
                            p1.health = p1.health - enemy.damage;
                            r1 = 255;
                            g1 = 0;
                            b1 = 255;
                            charge = charge + (PI / 4);
                        }
                        // The shot is removed whether or not health changed, so a hit on a dead
                        // player still clears it from the field.
                        shots.remove(m);
                        // A hit that leaves health at 2 starts the rising-and-falling pulse. At 0
                        // the pulse block below does not draw, because it needs health above 0. At
                        // 1 the lasting vignette further down takes over instead.
                        if (p1.health != 1) {
                            damage = true;
                            up = true;
                        } else {
                            r1 = 255;
                            g1 = 0;
                            b1 = 255;
                        }
                    }
                }
                // end ensures fintime is taken only once, on the first frame health reaches zero.
                // Later frames keep time counting, but the final score stays fixed.
                if (!end) {
                    if (p1.health <= 0) {
                        fintime = time;
                        end = true;
                    }
                }
                // The charge dial is shown only while the player is alive. Below full it grows by
                // 0.0035 rad per frame and the ring is kept hidden with alpha and size at 0.
                if (p1.health > 0) {
                    if (charge < PI / 2 + PI) {
                        charge += 0.0035F;
                        trans4 = 0;
                        anrad = 0;
                    } else {
                        stroke(1);
                        if (anrad == 0 || anrad == 40) {
                            anrad = 20;
                            trans4 = 255;
                        }
                        anrad += 1;
                        trans4 = trans4 - 15;
                    }
                    fill(255, 255, 255, trans4);
                    // The ring is drawn first, centred on the dial at (25, 175), so the arc and
                    // centre disc sit on top of it.
                    ellipse(25*((float) displayWidth / 200.0F), 175*((float) displayWidth / 200.0F), anrad*((float) displayWidth / 200.0F), anrad*((float) displayWidth / 200.0F));
                    fill(255);
                    // The white arc runs clockwise from twelve o'clock to charge, so the filled
                    // share of the 20-unit dial is (charge + PI/2) / 2PI. For example, at charge =
                    // PI/2 the dial is half full.
                    arc((float)displayWidth / 200.0F*25, (float)displayWidth / 200.0F*175, (float)displayWidth / 200.0F*20, (float)displayWidth / 200.0F*20, -(PI / 2), charge);
                    fill(100);
                    // A grey disc 10 units across covers the dial's centre, leaving a ring 5 units
                    // wide.
                    ellipse(25*((float) displayWidth / 200.0F), 175*((float) displayWidth / 200.0F), 10*((float) displayWidth / 200.0F), 10*((float) displayWidth / 200.0F));
                    noStroke();
                    fill(255);
                }
                // Game-over screen, shown while health is zero or below. Control is taken away at
                // once, and after the wait frames the black cover, the restart image and the final
                // score fade in.
                if (p1.health <= 0) {
                    if ((mouseX > 50*((float) displayWidth / 200.0F) && mouseY >100*((float) displayWidth / 200.0F)) && (mouseX < 150*((float) displayWidth / 200.0F) && mouseY < 150*((float) displayWidth / 200.0F))) {
                        restart = loadImage("Restart-UP(1).png");
                        restart.resize(floor(540 * (float)displayWidth / 1080.0F), floor(270 * (float)displayWidth / 1080.0F));
                    } else {
                        restart = loadImage("Restart-UP(1).png");
                        restart.resize(floor(540 * (float)displayWidth / 1080.0F), floor(270 * (float)displayWidth / 1080.0F));
                    }
                    p1.noControl = true;
                    // wait counts from 0 up through 10 and then stops, so 11 frames pass before
                    // the fade begins.
                    if (wait <= 10) {
                        wait++;
                        redraw();
                    } else {
                        fill(0, 0, 0, trans2);
                        rect(0, 0, (float)displayWidth / 200.0F*200, (float)displayWidth / 200.0F*200);
                        // trans2 climbs by 5 per frame. mousePressed accepts a restart only once
                        // it reaches 200, 40 frames into the fade, and the hearts disappear once
                        // it passes 100. Values above 255 simply draw as fully opaque.
                        if (trans2 < 500) {
                            trans2 += 5;
                        }
                        // tint applies trans2 as the restart image's transparency, so the image
                        // fades in together with the black cover.
                        tint(255, trans2);
                        image(restart, 50*((float) displayWidth / 200.0F), 100*((float) displayWidth / 200.0F));
                        textSize(25*((float) displayWidth / 200.0F));
                        fill(255, 255, trans2);
                        text("Final score:", 35*((float) displayWidth / 200.0F), 50*((float) displayWidth / 200.0F));
                        text(fintime, 75*((float) displayWidth / 200.0F), 75*((float) displayWidth / 200.0F));
                    }
                }
                // Hit pulse: trans1 rises by 5 to 100 and then falls by 5 to 0, taking 20 frames
                // each way, so a single hit darkens the edges for 40 frames. Another hit during
                // the fall sets up again, and the pulse climbs from its current value.
                if (damage && p1.health > 0) {
                    // The peak is checked before stepping, so the frame that finds 100 already
                    // steps down to 95.
                    if (trans1 == 100) {
                        up = false;
                    }
                    if (up) {//Fancy broken wire damage thingy
                        trans1 += 5;
                    }
                    if (!up) {
                        trans1 -= 5;
                    }
                    if (trans1 == 0) {
                        damage = false;
                    }
                    // Four stacked borders of 20, 15, 10 and 5 units, with the thinnest the most
                    // opaque, plus a translucent grey cover, give a darkened edge. The line weight
                    // is set back to 1 unit afterwards for later shapes.
                    noFill();
                    stroke(0, 0, 0, trans1 - 10);
                    strokeWeight(20*((float) displayWidth / 200.0F));
                    rect(0, 0, (float)displayWidth / 200.0F*200, (float)displayWidth / 200.0F*200);
                    stroke(0, 0, 0, trans1 - 10);
                    strokeWeight(15*((float) displayWidth / 200.0F));
                    rect(0, 0, (float)displayWidth / 200.0F*200, (float)displayWidth / 200.0F*200);
                    stroke(0, 0, 0, trans1 - 10);
                    strokeWeight(10*((float) displayWidth / 200.0F));
                    rect(0, 0, (float)displayWidth / 200.0F*200, (float)displayWidth / 200.0F*200);
                    stroke(0, 0, 0, trans1);
                    strokeWeight(5*((float) displayWidth / 200.0F));
                    rect(0, 0, (float)displayWidth / 200.0F*200, (float)displayWidth / 200.0F*200);
                    noStroke();
                    fill(50, 50, 50, trans1);
                    rect(0, 0, (float)displayWidth / 200.0F*200, (float)displayWidth / 200.0F*200);
                    strokeWeight(1*((float) displayWidth / 200.0F));
                    fill(255);
                }
                // The flash starts at 255 and drops by 5 per frame, so it is fully transparent
                // after 51 frames. It then stops at -5 and stays there until the next reversal.
                if (trans3 >= 0) {
                    trans3 -= 5;
                }
                fill(255, 255, 255, trans3);
                rect(0, 0, (float)displayWidth / 200.0F*200, (float)displayWidth / 200.0F*200);
                // Empty hearts are filled in from the top: at 2 the first is empty, at 1 two are,
                // and at 0 all three. At 3 the full hearts loaded at the start of draw stay in
                // place.
                if (p1.health == 2) {
                    heart1 = loadImage("heart-DOWN.png");
                    heart2 = loadImage("heart-UP.png");
                    heart3 = loadImage("heart-UP.png");
                }
                if (p1.health == 1) {
                    heart1 = loadImage("heart-DOWN.png");
                    heart2 = loadImage("heart-DOWN.png");
                    heart3 = loadImage("heart-UP.png");
                }
                if (p1.health == 0) {
                    heart1 = loadImage("heart-DOWN.png");
                    heart2 = loadImage("heart-DOWN.png");
                    heart3 = loadImage("heart-DOWN.png");
                }
                // The hearts are hidden once the fade passes 100. 49 by 54 at a 1080 width is
                // about 9 by 10 units, stacked at y = 5, 20 and 35 inside the top-left corner
                // square.
                if (trans2 < 100) {
                    heart3.resize(floor(49 * (float) displayWidth / 1080.0F), floor(54 * (float) displayWidth / 1080.0F));
                    heart2.resize(floor(49 * (float) displayWidth / 1080.0F), floor(54 * (float) displayWidth / 1080.0F));
                    heart1.resize(floor(49 * (float) displayWidth / 1080.0F), floor(54 * (float) displayWidth / 1080.0F));
                    image(heart1, 21*((float) displayWidth / 200.0F), 5*((float) displayWidth / 200.0F));
                    image(heart2, 21*((float) displayWidth / 200.0F), 20*((float) displayWidth / 200.0F));
                    image(heart3, 21*((float) displayWidth / 200.0F), 35*((float) displayWidth / 200.0F));
                }
                // With speed at least 1, a shot appears every count frames. Otherwise, for example
                // after a reversal makes speed negative, or if tick has already passed count, the
                // next shot waits until tick reaches 100.
                if (tick == count && speed >= 1) {
                    shots.add(new enemyShot(floor(random(1, 9)), 1, 5));// lanes 1 to 8
                    tick = 0;
                    // setup must run right after construction, because the constructor only stores
                    // lane, damage and size, and the position and colour are set in setup.
                    shots.get(shots.size()-1).setup();
                    // The interval shrinks by 2 only when a spawn falls on a frame where time is a
                    // multiple of 1000. Starting from 60, the lowest it reaches is 18, since 20
                    // still passes the check.
                    if (time % 1000 == 0 && time != 0) {
                        if (count >= 20) {
                            count = count - 2;
                        }
                    }
                } else if (tick == 100) {
                    shots.add(new enemyShot(floor(random(1, 9)), 1, 5));//first is the spawn lane, second the damage and third the size
                    tick = 0;
                    shots.get(shots.size()-1).setup();
                    if (time % 1000 == 0 && time != 0) {
                        if (count >= 20) {
                            count = count - 2;
                        }
                    }
                }
                // Resting spots are 63 and 113 on each axis, and a jump reaches at most 123 (or at
                // least 53 when moving up or left) before its recoil. Any coordinate outside 53 to
                // 123 puts the player back in square 1 at (63, 63), with full health and no
                // pending recoil.
                if (p1.xPos < 53 || p1.yPos < 53 || p1.xPos > 123 || p1.yPos > 123) {
                    p1.rmoved = 0;
                    p1.bmoved = 0;
                    p1.umoved = 0;
                    p1.lmoved = 0;
                    p1.health = 3;
                    p1.direction = "up";
                    p1.upBack = false;
                    p1.downBack = false;
                    p1.leftBack = false;
                    p1.rightBack = false;
                    p1.xPos = 63;
                    p1.yPos = 63;
                    p1.square = 1;
                }
                // tick advances after the spawn check. With count = 60, the spawn frame resets
                // tick to 0 and this line makes it 1, so the next spawn comes exactly 60 frames
                // later.
                tick++;
                // The running score is hidden after death, where the game-over screen shows
                // fintime instead.
                if (p1.health != 0) {
                    textSize(10 * ((float) displayWidth / 200.0F));
                    fill(0);
                    text("score:", 160 * ((float) displayWidth / 200.0F), 25 * ((float) displayWidth / 200.0F));
                    text(time, 160 * ((float) displayWidth / 200.0F), 35 * ((float) displayWidth / 200.0F));
                }
                fill(r1, b1, g1);
                // time counts every frame of play, including frames after death. It also decides
                // when pink shots can appear, which is once time passes 5000.
                time++;
                // Lasting low-health vignette: trans rises by 5 to 100 and holds there while
                // health is 1. Only restart sets it back to 0, so a later return to health 1
                // starts at full strength.
                if (p1.health == 1) {//Same as damage system but static
                    if (trans < 100) {
                        trans += 5;
                    }
                    noFill();
                    stroke(0, 0, 0, trans - 10);
                    strokeWeight(20 * ((float) displayWidth / 200.0F));
                    rect(0, 0, (float) displayWidth / 200.0F * 200, (float) displayWidth / 200.0F * 200);
                    stroke(0, 0, 0, trans - 10);
                    strokeWeight(15 * ((float) displayWidth / 200.0F));
                    rect(0, 0, (float) displayWidth / 200.0F * 200, (float) displayWidth / 200.0F * 200);
                    stroke(0, 0, 0, trans - 10);
                    strokeWeight(10 * ((float) displayWidth / 200.0F));
                    rect(0, 0, (float) displayWidth / 200.0F * 200, (float) displayWidth / 200.0F * 200);
                    stroke(0, 0, 0, trans);
                    strokeWeight(5 * ((float) displayWidth / 200.0F));
                    rect(0, 0, (float) displayWidth / 200.0F * 200, (float) displayWidth / 200.0F * 200);
                    noStroke();
                    // The grey cover uses 50 less alpha than the borders, so it only becomes
                    // visible once trans passes 50.
                    fill(100, 100, 100, trans - 50);
                    rect(0, 0, (float) displayWidth / 200.0F * 200, (float) displayWidth / 200.0F * 200);
                    strokeWeight(1 * ((float) displayWidth / 200.0F));
                    fill(255);
                }
                // Every 100 frames speed grows by 2%, giving 1, then 1.02, then 1.0404 and so on.
                // The limit is checked before the multiply, so the last step can carry speed just
                // above 3.
                if (time % 100 == 0 && time != 0) {
                    if (speed <= 3) {
                        speed = speed * 1.02F;
                    }
                }
                // After a reversal, speed climbs back by 0.01 per frame until it is no longer
                // below oldSpeed. From then on, oldSpeed simply follows speed.
                if (speed < oldSpeed) {
                    speed = speed + 0.01F;
                } else {
                    oldSpeed = speed;
                }
                // Hands control back once after a start or restart, as soon as no game-over fade
                // is running.
                if (justAfterRestart && trans2 == 0) {
                    p1.noControl = false;
                    justAfterRestart = false;
                }
            }
        }
    }

    /**
     * Tests each tap, in grid units, against several areas in a fixed order: start, restart, mute,
     * the four centre cells for movement, the charge dial, and, in tutorial mode, a repeat of the
     * bottom-right cell. The start and restart areas overlap the centre cells, so they rely on
     * noControl being set to stop the same tap from also moving the player.
     */
    public void mousePressed() {
        //Starter
        if ((mouseX > 50 * ((float) displayWidth / 200.0F) && mouseY > 75 * ((float) displayWidth / 200.0F)) && (mouseX < 150 * ((float) displayWidth / 200.0F) && mouseY < 125 * ((float) displayWidth / 200.0F))) {
            // The start area (50 to 150 by 75 to 125) only acts while startup is set. Setting
            // justAfterRestart lets draw give control back on the next frame.
            if (startup) {
                startup = false;
                justAfterRestart = true;
            }
        }
        //Restart
        if ((mouseX > 50*((float) displayWidth / 200.0F) && mouseY >100*((float) displayWidth / 200.0F)) && (mouseX < 150*((float) displayWidth / 200.0F) && mouseY < 150*((float) displayWidth / 200.0F))) {
            // A restart needs health at exactly zero and the fade at 200 or more, so taps during
            // the first 51 frames of the game-over screen (11 waiting frames plus 40 fading
            // frames) are ignored.
            if (p1.health == 0 && trans2 >= 200) {
                background(r1, g1, b1);
                heart1 = loadImage("heart-UP.png");
                heart2 = loadImage("heart-UP.png");
                heart3 = loadImage("heart-UP.png");
                restart = loadImage("Restart-UP.png");
                trans = 0;
                trans1 = 0;
                trans2 = 0;
                wait = 0;
                // Every shot on the field is dropped, so the new game starts with an empty lane
                // set.
                while (shots.size() != 0) {
                    shots.remove(0);
                }
                // Every value that draw counts, fades or scales is put back to its starting value
                // below, including the spawn interval of 60, the score, the position (63, 63) in
                // square 1, and three lives.
                r1 = 255;
                g1 = 0;
                b1 = 255;
                count = 60;
                time = 0;
                tick = 0;
                p1.noControl = false;
                p1.rmoved = 0;
                p1.bmoved = 0;
                p1.umoved = 0;
                p1.lmoved = 0;
                p1.health = 3;
                p1.direction = "up";
                p1.upBack = false;
                p1.downBack = false;
                p1.leftBack = false;
                p1.rightBack = false;
                p1.xPos = 63;
                p1.yPos = 63;
                p1.square = 1;
                // The final true overrides the false set above. It stops this same tap, which lies
                // over the centre cells, from reaching the movement handlers below, and draw
                // clears it on the next frame through justAfterRestart.
                p1.noControl = true;
                damage = false;
                justAfterRestart = true;
                fintime = 0;
                end = false;
                // Speed, charge, flash and ring go back to their starting values, so the dial
                // starts empty and shots move at 1 unit per frame.
                speed = 1;
                charge = -(PI / 2);
                trans3 = 0;
                oldSpeed = speed;
                anrad = 0;
                trans4 = 0;
            }
        }
        //Mute
        if (mouseX > (170*((float)displayWidth/200.0F)) && mouseY > (170*((float)displayWidth/200.0F))) {
            if (mouseX < (183*(float)displayWidth/200) && mouseY < (281*(float)displayWidth/200)) {
                // A toggle is only taken while the player is alive and past the start screen. It
                // swaps both the icon and the music volume between 0 and 1.
                if (p1.health >= 1 && !startup) {
                    if (!muted) {
                        muted = true;
                        mute = loadImage("Mute-ON.png");
                        music.amp(0);
                    } else {
                        muted = false;
                        mute = loadImage("Mute-OFF.png");
                        music.amp(1);
                    }
                }
            }
        }//Up
        // Movement taps. Each centre cell has an area: top-left is 45 to 100 on both axes,
        // top-right is 100 to 155 across by 45 to 100 down, bottom-left is 45 to 95 across by 100
        // to 155 down, and bottom-right is 100 to 155 on both. A tap in one of these areas moves
        // the player into that cell from any of the other three.
        if (!p1.noControl) {
            if (mouseX > 45*((float) displayWidth / 200.0F) && mouseY > 45*((float) displayWidth / 200.0F)) {
                if (mouseX < 100*((float) displayWidth / 200.0F) && mouseY < 100*((float) displayWidth / 200.0F)) {
                    // From square 2 the player jumps 60 units left in steps of 10, and leftBack
                    // queues a 10-unit recoil to the right. x therefore goes from a resting 113 to
                    // 53, and the recoil in update brings it to 63.
                    if (p1.square == 2) {// if square is top right
                        float plusX = p1.xPos - 60F;
                        if (!p1.leftBack) {
                            p1.leftBack = true;
                        }
                        // Each step draws a black-outlined square in the background colour at the
                        // new spot. All six steps land in the same frame, leaving a streak along
                        // the path.
                        while (p1.xPos > plusX) {
                            p1.xPos = p1.xPos - 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));
                            fill(255);
                            noStroke();
                            // The first step sets square to its target, so the check fails on
                            // later steps and the colour pick below runs at most once per move,
                            // and only outside the tutorial.
                            if (p1.square != 1) {// if square does not reach the border
                                if (!tutorial) {
                                    // floor(random(0, 4)) gives 0, 1, 2 or 3 with equal chance,
                                    // one value for each colour below.
                                    int a = floor(random(0, 4));// random color
                                    if (a == 0) {// red
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 0;
                                    }
                                    if (a == 1) {// green
                                        r1 = 0;
                                        g1 = 255;
                                        b1 = 0;
                                    }
                                    if (a == 2) {// blue
                                        r1 = 0;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    if (a == 3) {// pink
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    p1.square = 1;// square is back to top left
                                    key = '-';// resets keyboard
                                }
                                p1.square = 1;// square is back to top left
                            }
                        }
                        key = '-';// reset keyboard
                    }
                    // Moving up from square 3 follows the same pattern on y: 113 falls to 53, and
                    // the upBack recoil returns it to 63.
                    if (p1.square == 3) {// if square is bottom left
                        float plusY = p1.yPos - 60F;
                        if (!p1.upBack) {
                            p1.upBack = true;
                        }
                        while (p1.yPos > plusY) {
                            p1.yPos = p1.yPos - 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));
                            fill(255);
                            noStroke();
                            if (p1.square != 1) {
                                if (!tutorial) {
                                    int a = floor(random(0, 4));// random color
                                    if (a == 0) {// red
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 0;
                                    }
                                    if (a == 1) {// green
                                        r1 = 0;
                                        g1 = 255;
                                        b1 = 0;
                                    }
                                    if (a == 2) {// blue
                                        r1 = 0;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    if (a == 3) {// pink
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    p1.square = 1;// square is back to top left
                                    key = '-';// resets keyboard
                                }
                                p1.square = 1;
                            }
                        }
                        key = '-';
                    }
                    // A diagonal move from square 4 steps both axes together by 10 each time,
                    // while the loop watches y only. Both recoils are queued, so (113, 113) goes
                    // to (53, 53) and settles at (63, 63).
                    if (p1.square == 4) {// if square is bottom right
                        float plusY = p1.yPos - 60F;
                        if (!p1.upBack) {
                            p1.upBack = true;
                        }
                        if (!p1.leftBack) {
                            p1.leftBack = true;
                        }
                        while (p1.yPos > plusY) {
                            p1.yPos = p1.yPos - 10F;
                            p1.xPos = p1.xPos - 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));
                            fill(255);
                            noStroke();
                            if (p1.square != 1) {// does not reach the border
                                if (!tutorial) {
                                    int a = floor(random(0, 4));// random color
                                    if (a == 0) {// red
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 0;
                                    }
                                    if (a == 1) {// green
                                        r1 = 0;
                                        g1 = 255;
                                        b1 = 0;
                                    }
                                    if (a == 2) {// blue
                                        r1 = 0;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    if (a == 3) {// pink
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    p1.square = 1;// square is back to top left
                                    key = '-';// resets keyboard
                                }
                                p1.square = 1;
                            }
                        }
                        key = '-';
                    }
                    //player move up
                    p1.direction = "up";// reassigns direction
                }
            }//player move right
            // Top-right cell, target square 2. It accepts a jump right from square 1, up from
            // square 4, or diagonally from square 3.
            if (mouseX > 100*((float) displayWidth / 200.0F)) {
                if (mouseY > 45*((float) displayWidth / 200.0F)) {
                    if (mouseX < 105*((float) displayWidth / 200.0F)+50*((float) displayWidth / 200.0F) && mouseY < 50*((float) displayWidth / 200.0F)+50*((float) displayWidth / 200.0F)) {
                        if (p1.square == 1) {// if square is top left
                            // From square 1, x goes from 63 to 123, and the rightBack recoil
                            // brings it back to 113, the resting spot for the right column.
                            float plusX = p1.xPos + 60F;
                            if (!p1.rightBack) {
                                p1.rightBack = true;
                            }
                            while (p1.xPos < plusX) {
                                p1.xPos = p1.xPos + 10F;
                                stroke(0);
                                fill(r1, g1, b1);
                                rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// moved right
                                fill(255);
                                noStroke();
                                if (p1.square != 2) {
                                    if (!tutorial) {
                                        int a = floor(random(0, 4));// random color
                                        if (a == 0) {// red
                                            r1 = 255;
                                            g1 = 0;
                                            b1 = 0;
                                        }
                                        if (a == 1) {// green
                                            r1 = 0;
                                            g1 = 255;
                                            b1 = 0;
                                        }
                                        if (a == 2) {// blue
                                            r1 = 0;
                                            g1 = 0;
                                            b1 = 255;
                                        }
                                        if (a == 3) {// pink
                                            r1 = 255;
                                            g1 = 0;
                                            b1 = 255;
                                        }
                                        p1.square = 2;// top right
                                        key = '-';// resets keyboard
                                    }
                                    p1.square = 2;
                                }
                            }
                            key = '-';
                        }
                        if (p1.square == 4) {// if square is bottom right
                            // From square 4, y goes from 113 to 53 and recoils to 63.
                            float plusY = p1.yPos - 60F;
                            if (!p1.upBack) {
                                p1.upBack = true;
                            }
                            while (p1.yPos > plusY) {
                                p1.yPos = p1.yPos - 10F;
                                stroke(0);
                                fill(r1, g1, b1);
                                rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// up
                                fill(255);
                                noStroke();
                                if (p1.square != 2) {
                                    if (!tutorial) {
                                        int a = floor(random(0, 4));// random color
                                        if (a == 0) {// red
                                            r1 = 255;
                                            g1 = 0;
                                            b1 = 0;
                                        }
                                        if (a == 1) {// green
                                            r1 = 0;
                                            g1 = 255;
                                            b1 = 0;
                                        }
                                        if (a == 2) {// blue
                                            r1 = 0;
                                            g1 = 0;
                                            b1 = 255;
                                        }
                                        if (a == 3) {// pink
                                            r1 = 255;
                                            g1 = 0;
                                            b1 = 255;
                                        }
                                        p1.square = 2;// top right
                                        key = '-';// resets keyboard
                                    }
                                    p1.square = 2;
                                }
                            }
                            key = '-';
                        }
                        if (p1.square == 3) {// if square is bottom left
                            // The diagonal from square 3 takes (63, 113) to (123, 53), and the two
                            // recoils settle it at (113, 63).
                            float plusY =  p1.yPos - 60F;
                            if (!p1.upBack) {
                                p1.upBack = true;
                            }
                            if (!p1.rightBack) {
                                p1.rightBack = true;
                            }
                            while (p1.yPos > plusY) {
                                p1.yPos = p1.yPos - 10F;
                                p1.xPos = p1.xPos + 10F;
                                stroke(0);
                                fill(r1, g1, b1);
                                rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// up
                                fill(255);
                                noStroke();
                                if (p1.square != 2) {// does not reach upper limit
                                    if (!tutorial) {
                                        int a = floor(random(0, 4));// random color
                                        if (a == 0) {// red
                                            r1 = 255;
                                            g1 = 0;
                                            b1 = 0;
                                        }
                                        if (a == 1) {// green
                                            r1 = 0;
                                            g1 = 255;
                                            b1 = 0;
                                        }
                                        if (a == 2) {// blue
                                            r1 = 0;
                                            g1 = 0;
                                            b1 = 255;
                                        }
                                        if (a == 3) {// pink
                                            r1 = 255;
                                            g1 = 0;
                                            b1 = 255;
                                        }
                                        p1.square = 2;// top right
                                        key = '-';// resets keyboard
                                    }
                                    p1.square = 2;
                                }
                            }
                            key = '-';
                        }
                    }
                }
            }
            // Bottom-left cell, target square 3. It accepts a jump down from square 1, left from
            // square 4, or diagonally from square 2.
            if (mouseX > 45*((float) displayWidth / 200.0F) && mouseY > 100*((float) displayWidth / 200.0F)) {
                if (mouseX < 45*((float) displayWidth / 200.0F)+50*((float) displayWidth / 200.0F) && mouseY < 105*((float) displayWidth / 200.0F)+50*((float) displayWidth / 200.0F)) {
                    if (p1.square == 1) {// if square is top left
                        // From square 1, y goes from 63 to 123 and recoils to 113.
                        float plusY =  p1.yPos + 60F;
                        if (!p1.downBack) {
                            p1.downBack = true;
                        }
                        while (p1.yPos < plusY) {
                            p1.yPos = p1.yPos + 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// down
                            fill(255);
                            noStroke();
                            if (p1.square != 3) {// if square does not reach the lower limit
                                if (!tutorial) {
                                    int a = floor(random(0, 4));// random color
                                    if (a == 0) {// red
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 0;
                                    }
                                    if (a == 1) {// green
                                        r1 = 0;
                                        g1 = 255;
                                        b1 = 0;
                                    }
                                    if (a == 2) {// blue
                                        r1 = 0;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    if (a == 3) {// pink
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    p1.square = 3;// bottom left
                                    key = '-';// resets keyboard
                                }
                                p1.square = 3;
                            }
                        }
                        key = '-';
                    }
                    if (p1.square == 4) {// if square is bottom right
                        // From square 4, x goes from 113 to 53 and recoils to 63.
                        float plusX = p1.xPos - 60F;
                        if (!p1.leftBack) {
                            p1.leftBack = true;
                        }
                        while (p1.xPos > plusX) {
                            p1.xPos = p1.xPos - 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// left
                            fill(255);
                            noStroke();
                            if (p1.square != 3) {
                                if (!tutorial) {
                                    int a = floor(random(0, 4));// random color
                                    if (a == 0) {// red
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 0;
                                    }
                                    if (a == 1) {// green
                                        r1 = 0;
                                        g1 = 255;
                                        b1 = 0;
                                    }
                                    if (a == 2) {// blue
                                        r1 = 0;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    if (a == 3) {// pink
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    p1.square = 3;// bottom left
                                    key = '-';// resets keyboard
                                }
                                p1.square = 3;
                            }
                        }
                        key = '-';
                    }
                    if (p1.square == 2) {// if square is top right
                        // The diagonal from square 2 takes (113, 63) to (53, 123), and the two
                        // recoils settle it at (63, 113).
                        float plusY =  p1.yPos + 60F;
                        if (!p1.downBack) {
                            p1.downBack = true;
                        }
                        if (!p1.leftBack) {
                            p1.leftBack = true;
                        }
                        while (p1.yPos < plusY) {
                            p1.yPos = p1.yPos + 10F;
                            p1.xPos = p1.xPos - 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// down
                            fill(255);
                            noStroke();
                            if (p1.square != 3) {
                                if (!tutorial) {
                                    int a = floor(random(0, 4));// random color
                                    if (a == 0) {// red
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 0;
                                    }
                                    if (a == 1) {// green
                                        r1 = 0;
                                        g1 = 255;
                                        b1 = 0;
                                    }
                                    if (a == 2) {// blue
                                        r1 = 0;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    if (a == 3) {// pink
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    p1.square = 3;// bottom left
                                    key = '-';// resets keyboard
                                }
                                p1.square = 3;
                            }
                        }
                        key = '-';
                    }
                }
            }//player move down
            // Bottom-right cell, target square 4. It accepts a jump down from square 2, right from
            // square 3, or diagonally from square 1.
            if (mouseX > 100*((float) displayWidth / 200.0F) && mouseY > 100*((float) displayWidth / 200.0F)) {
                if (mouseX < 105*((float) displayWidth / 200.0F)+50*((float) displayWidth / 200.0F) && mouseY < 105*((float) displayWidth / 200.0F)+50*((float) displayWidth / 200.0F)) {
                    if (p1.square == 2) {// if square is top right
                        // From square 2, y goes from 63 to 123 and recoils to 113.
                        float plusY =  p1.yPos + 60F;
                        if (!p1.downBack) {
                            p1.downBack = true;
                        }
                        while (p1.yPos < plusY) {
                            p1.yPos = p1.yPos + 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// down
                            fill(255);
                            noStroke();
                            if (p1.square != 4) {
                                if (!tutorial) {
                                    int a = floor(random(0, 4));// random color
                                    if (a == 0) {// red
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 0;
                                    }
                                    if (a == 1) {// green
                                        r1 = 0;
                                        g1 = 255;
                                        b1 = 0;
                                    }
                                    if (a == 2) {// blue
                                        r1 = 0;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    if (a == 3) {// pink
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    p1.square = 4;// bottom right
                                    key = '-';// reset keyboard
                                }
                                p1.square = 4;
                            }
                        }
                        key = '-';
                    }
                    if (p1.square == 3) {// if square is bottom left
                        // From square 3, x goes from 63 to 123 and recoils to 113.
                        float plusX = p1.xPos + 60F;
                        if (!p1.rightBack) {
                            p1.rightBack = true;
                        }
                        while (p1.xPos < plusX) {
                            p1.xPos = p1.xPos + 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// right
                            fill(255);
                            noStroke();
                            if (p1.square != 4) {
                                if (!tutorial) {
                                    int a = floor(random(0, 4));// random color
                                    if (a == 0) {// red
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 0;
                                    }
                                    if (a == 1) {// green
                                        r1 = 0;
                                        g1 = 255;
                                        b1 = 0;
                                    }
                                    if (a == 2) {// blue
                                        r1 = 0;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    if (a == 3) {// pink
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    p1.square = 4;// bottom right
                                    key = '-';// resets keyboard
                                }
                                p1.square = 4;
                            }
                        }
                        key = '-';
                    }
                    if (p1.square == 1) {// if square is top left
                        // The diagonal from square 1 takes (63, 63) to (123, 123), and the two
                        // recoils settle it at (113, 113).
                        float plusY =  p1.yPos + 60F;
                        if (!p1.downBack) {
                            p1.downBack = true;
                        }
                        if (!p1.rightBack) {
                            p1.rightBack = true;
                        }
                        while (p1.yPos < plusY) {
                            p1.yPos = p1.yPos + 10F;
                            p1.xPos = p1.xPos + 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// down
                            fill(255);
                            noStroke();
                            if (p1.square != 4) {// does not reach lower limit
                                if (!tutorial) {
                                    int a = floor(random(0, 4));// random color
                                    if (a == 0) {// red
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 0;
                                    }
                                    if (a == 1) {// green
                                        r1 = 0;
                                        g1 = 255;
                                        b1 = 0;
                                    }
                                    if (a == 2) {// blue
                                        r1 = 0;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    if (a == 3) {// pink
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    p1.square = 4;// bottom right
                                    key = '-';// resets keyboard
                                }
                                p1.square = 4;
                            }
                        }
                        key = '-';
                    }
                }
            }
            // The first tap made with control advances the tutorial to its second caption, whether
            // or not the tap moved the player.
            if (tut1 && !tut2) {
                tut2 = true;
            }
        }//charge
        // Charge dial tap, accepted within 20 units of the dial centre at (25, 175). A full charge
        // while alive empties the dial, starts the white flash and negates speed. The old speed is
        // saved first so draw can ramp back up to it.
        if (dist(mouseX, mouseY, (float)displayWidth / 200.0F*25, 175*((float) displayWidth / 200.0F)) < 20*((float) displayWidth / 200.0F)) {
            if (charge >= PI / 2 + PI) {
                if (p1.health > 0) {
                    charge = -(PI / 2);
                    trans3 = 255;
                    oldSpeed = speed;
                    // Negating speed flips every shot's direction at once, because
                    // enemyShot.update reads this shared value.
                    speed = speed * -1;
                    r1 = 255;
                    g1 = 0;
                    b1 = 255;
                    background(r1, g1, b1);
                    fill(r1, g1, b1);
                }
            }
        }
        // In tutorial mode the bottom-right cell is handled again here, with the colour pick
        // always taken, whether or not noControl is set. When control is on, the block above has
        // already made square 4, so none of these cases match.
        if (tutorial) {
            if (mouseX > 100*((float) displayWidth / 200.0F) && mouseY > 100*((float) displayWidth / 200.0F)) {
                if (mouseX < 105*((float) displayWidth / 200.0F)+50*((float) displayWidth / 200.0F) && mouseY < 105*((float) displayWidth / 200.0F)+50*((float) displayWidth / 200.0F)) {
                    if (p1.square == 2) {// if square is top right
                        float plusY =  p1.yPos + 60F;
                        if (!p1.downBack) {
                            p1.downBack = true;
                        }
                        while (p1.yPos < plusY) {
                            p1.yPos = p1.yPos + 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// down
                            fill(255);
                            noStroke();
                            if (p1.square != 4) {
                                if (true) {
                                    int a = floor(random(0, 4));// random color
                                    if (a == 0) {// red
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 0;
                                    }
                                    if (a == 1) {// green
                                        r1 = 0;
                                        g1 = 255;
                                        b1 = 0;
                                    }
                                    if (a == 2) {// blue
                                        r1 = 0;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    if (a == 3) {// pink
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    p1.square = 4;// bottom right
                                    key = '-';// reset keyboard
                                }
                                p1.square = 4;
                            }
                        }
                        key = '-';
                    }
                    if (p1.square == 3) {// if square is bottom left
                        float plusX = p1.xPos + 60F;
                        if (!p1.rightBack) {
                            p1.rightBack = true;
                        }
                        while (p1.xPos < plusX) {
                            p1.xPos = p1.xPos + 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// right
                            fill(255);
                            noStroke();
                            if (p1.square != 4) {
                                if (true) {
                                    int a = floor(random(0, 4));// random color
                                    if (a == 0) {// red
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 0;
                                    }
                                    if (a == 1) {// green
                                        r1 = 0;
                                        g1 = 255;
                                        b1 = 0;
                                    }
                                    if (a == 2) {// blue
                                        r1 = 0;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    if (a == 3) {// pink
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    p1.square = 4;// bottom right
                                    key = '-';// resets keyboard
                                }
                                p1.square = 4;
                            }
                        }
                        key = '-';
                    }
                    if (p1.square == 1) {// if square is top left
                        float plusY =  p1.yPos + 60F;
                        if (!p1.downBack) {
                            p1.downBack = true;
                        }
                        if (!p1.rightBack) {
                            p1.rightBack = true;
                        }
                        while (p1.yPos < plusY) {
                            p1.yPos = p1.yPos + 10F;
                            p1.xPos = p1.xPos + 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(p1.xPos*((float) displayWidth / 200.0F), p1.yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// down
                            fill(255);
                            noStroke();
                            if (p1.square != 4) {// does not reach lower limit
                                if (true) {
                                    int a = floor(random(0, 4));// random color
                                    if (a == 0) {// red
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 0;
                                    }
                                    if (a == 1) {// green
                                        r1 = 0;
                                        g1 = 255;
                                        b1 = 0;
                                    }
                                    if (a == 2) {// blue
                                        r1 = 0;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    if (a == 3) {// pink
                                        r1 = 255;
                                        g1 = 0;
                                        b1 = 255;
                                    }
                                    p1.square = 4;// bottom right
                                    key = '-';// resets keyboard
                                }
                                p1.square = 4;
                            }
                        }
                        key = '-';
                    }
                }
            }
        }
    }

    /**
     * Holds the player's cell, position, lives and pending recoils. The position is the top-left
     * corner of its 25-unit square, in grid units. square numbers the cells row by row: 1
     * top-left, 2 top-right, 3 bottom-left, 4 bottom-right.
     */
    class Player {
        /**
         * While true, WASD moves and movement taps are ignored. The space reversal in keyPressed
         * still runs.
         */
        boolean noControl = false;
        int square = 1;
        /**
         * 63 is the resting spot in the top row and left column, and 113 is the resting spot in
         * the other row and column.
         */
        float xPos = 63;
        float yPos = 63;
        /**
         * Lives left. draw removes a shot's damage on each hit and stops lowering it at 0. Both
         * restart and the out-of-bounds reset set it back to 3.
         */
        int health = 3;
        String direction = "up";// up is default player direction
        /**
         * Each flag marks a recoil still to apply after a 60-unit jump in that direction. update
         * moves the player 2 units back per frame for 5 frames, which takes 10 units off the jump.
         */
        boolean upBack = false;
        boolean downBack = false;
        boolean leftBack = false;
        boolean rightBack = false;
        /**
         * Frames of recoil applied so far for the matching flag. Reset to 0 when it reaches 5.
         */
        float rmoved;
        float lmoved;
        float bmoved;
        float umoved;
        boolean mouseTrue = mouseX < displayWidth / 200.0F * 55 && mouseY < displayWidth / 200.0F * 55 && mouseX > displayWidth / 200.0F * 55 + displayWidth / 200.0F * 40 && mouseY > displayWidth / 200.0F * 55 + displayWidth / 200.0F * 40 || mouseX < displayWidth / 200.0F * 105 && mouseY < displayWidth / 200.0F * 55 && mouseX > displayWidth / 200.0F * 105 + displayWidth / 200.0F * 40 && mouseY > displayWidth / 200.0F * 55 + displayWidth / 200.0F * 40 || mouseX < displayWidth / 200.0F * 55 && mouseY < displayWidth / 200.0F * 105 && mouseX > displayWidth / 200.0F * 55 + displayWidth / 200.0F * 40 && mouseY > displayWidth / 200.0F * 105 + displayWidth / 200.0F * 40 || mouseX < displayWidth / 200.0F * 105 && mouseY < displayWidth / 200.0F * 105 && mouseX > displayWidth / 200.0F * 105 + displayWidth / 200.0F * 40 && mouseY > displayWidth / 200.0F * 105 + displayWidth / 200.0F * 40;

        /**
         * Polled from draw each frame rather than called as a sketch callback. With control, it
         * turns W, A, S or D into a jump to the neighbouring cell in that direction, if one
         * exists; with no cell that way, only direction changes. It clears key at the end, so each
         * typed key acts in one frame only.
         */
        public void keyPressed() {
            if (!noControl) {
                if (key == 'w') {// w to move up
                    // Only cells 3 and 4 have a cell above. From y 113 the loop stops at 53, and
                    // the upBack recoil brings it to 63.
                    if (square == 3 || square == 4) {// if square is at bottom half of the screen
                        float plusY = yPos - 60F;
                        if (!upBack) {// if upBack is false
                            upBack = true;// player is now on upBack
                        }
                        while (yPos > plusY) {// haven't travelled 60 units
                            yPos = yPos - 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(xPos*((float) displayWidth / 200.0F), yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));
                            fill(255);
                            noStroke();
                            // On the first step key still holds the letter, and it is cleared
                            // right after the pick, so the background changes colour once per
                            // move.
                            if (key == 'w' || key == 'a' || key == 's' || key == 'd') {// wasd to move
                                int a = floor(random(0, 4));// random color
                                if (a == 0) {// red
                                    r1 = 255;
                                    g1 = 0;
                                    b1 = 0;
                                }
                                if (a == 1) {// green
                                    r1 = 0;
                                    g1 = 255;
                                    b1 = 0;
                                }
                                if (a == 2) {// blue
                                    r1 = 0;
                                    g1 = 0;
                                    b1 = 255;
                                }
                                if (a == 3) {// pink
                                    r1 = 255;
                                    g1 = 0;
                                    b1 = 255;
                                }
                                key = '-';// resets keyboard
                            }
                        }
                        // Cells are numbered row by row, two per row, so one row up is -2: 3
                        // becomes 1 and 4 becomes 2.
                        square = square - 2;// -2 reduces the square by two, since pressed up
                        key = '-';// resets keyboard
                    }
                    direction = "up";// reassigns direction
                }
                if (key == 'a') {
                    // Cells 2 and 4 form the right column, the only ones with a cell to their
                    // left.
                    if (square == 2 || square == 4) {// if square is on the right side of the screen
                        float plusX = xPos - 60F;
                        if (!leftBack) {// if leftBack is false
                            leftBack = true;// player is now on leftBack
                        }
                        while (xPos > plusX) {// haven't travelled 60 units
                            xPos = xPos - 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(xPos*((float) displayWidth / 200.0F), yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// move left 10 pixels
                            fill(255);
                            noStroke();
                            if (key == 'w' || key == 'a' || key == 's' || key == 'd') {// wasd to move
                                int a = floor(random(0, 4));// random color
                                if (a == 0) {// red
                                    r1 = 255;
                                    g1 = 0;
                                    b1 = 0;
                                }
                                if (a == 1) {// green
                                    r1 = 0;
                                    g1 = 255;
                                    b1 = 0;
                                }
                                if (a == 2) {// blue
                                    r1 = 0;
                                    g1 = 0;
                                    b1 = 255;
                                }
                                if (a == 3) {// pink
                                    r1 = 255;
                                    g1 = 0;
                                    b1 = 255;
                                }
                                key = '-';// resets keyboard
                            }
                        }
                        // -1 moves one column left within the same row: 2 becomes 1 and 4 becomes
                        // 3.
                        square = square - 1;// -1 reduces the square by one, since pressed left
                        key = '-';// resets keyboard
                    }
                    direction = "left";// reassigns direction
                }
                if (key == 's') {
                    // Cells 1 and 2 form the top row, the only ones with a cell below.
                    if (square == 1 || square == 2) {// if square is on the top side of the screen
                        float plusY = yPos + 60F;
                        if (!downBack) {// if downBack is false
                            downBack = true;// player is now on downBack
                        }
                        while (yPos < plusY) {// haven't travelled 60 units
                            yPos = yPos + 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(xPos*((float) displayWidth / 200.0F), yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// move down 10 pixels
                            fill(255);
                            noStroke();
                            if (key == 'w' || key == 'a' || key == 's' || key == 'd') {// wasd to move
                                int a = floor(random(0, 4));// random color
                                if (a == 0) {// red
                                    r1 = 255;
                                    g1 = 0;
                                    b1 = 0;
                                }
                                if (a == 1) {// green
                                    r1 = 0;
                                    g1 = 255;
                                    b1 = 0;
                                }
                                if (a == 2) {// blue
                                    r1 = 0;
                                    g1 = 0;
                                    b1 = 255;
                                }
                                if (a == 3) {// pink
                                    r1 = 255;
                                    g1 = 0;
                                    b1 = 255;
                                }
                                key = '-';// resets keyboard
                            }
                        }
                        // +2 moves one row down: 1 becomes 3 and 2 becomes 4.
                        square = square + 2;// +2 increases the square by two, since pressed down
                        key = '-';// resets keyboard
                    }
                    direction = "down";// reassigns direction
                    fill(255);
                }
                if (key == 'd') {
                    // Cells 1 and 3 form the left column, the only ones with a cell to their
                    // right.
                    if (square == 1 || square == 3) {// if square is on the left side of the screen
                        float plusX = xPos + 60F;
                        if (!rightBack) {// if rightBack is false
                            rightBack = true;// player is now on rightBack
                        }
                        while (xPos < plusX) {// haven't travelled 60 units
                            xPos = xPos + 10F;
                            stroke(0);
                            fill(r1, g1, b1);
                            rect(xPos*((float) displayWidth / 200.0F), yPos*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));// move right 10 pixels
                            fill(255);
                            noStroke();
                            if (key == 'w' || key == 'a' || key == 's' || key == 'd') {// wasd to move
                                int a = floor(random(0, 4));// random color
                                if (a == 0) {// red
                                    r1 = 255;
                                    g1 = 0;
                                    b1 = 0;
                                }
                                if (a == 1) {// green
                                    r1 = 0;
                                    g1 = 255;
                                    b1 = 0;
                                }
                                if (a == 2) {// blue
                                    r1 = 0;
                                    g1 = 0;
                                    b1 = 255;
                                }
                                if (a == 3) {// pink
                                    r1 = 255;
                                    g1 = 0;
                                    b1 = 255;
                                }
                                key = '-';// resets keyboard
                            }
                        }
                        // +1 moves one column right within the same row: 1 becomes 2 and 3 becomes
                        // 4.
                        square = square + 1;// +1 increases the square by one, since pressed right
                        key = '-';// resets keyboard
                    }
                    direction = "right";// reassigns direction
                }
            }//if space is pressed change background and reverse
            // Space triggers the same reversal as tapping a full dial. It sits outside the
            // noControl check and does not test health.
            if (((charge >= PI / 2 + PI)&&(key == ' '))) {
                charge = -(PI / 2);
                trans3 = 255;
                oldSpeed = speed;
                speed = speed * -1;
                r1 = 255;
                g1 = 0;
                b1 = 255;
                background(r1, g1, b1);
                fill(r1, g1, b1);
            }
            // Clearing key here also drops keys that matched nothing, such as a letter pressed
            // while noControl is set.
            key = '-';// resets keyboard
        }
        /**
         * Draws the player and applies one frame of any pending recoil. Four background-coloured
         * squares, shifted 10 units up, down, left and right and drawn with no outline, form a
         * 10-unit margin around the black square and hide any board lines beneath it. The
         * no-outline state is left set by draw and keyPressed.
         */
        public void update() {

            fill(r1, g1, b1);
            rect((xPos + 0)*((float) displayWidth / 200.0F), (yPos + 10)*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));
            rect((xPos - 0)*((float) displayWidth / 200.0F), (yPos - 10)*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));
            rect((xPos + 10)*((float) displayWidth / 200.0F), (yPos + 0)*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));
            rect((xPos - 10)*((float) displayWidth / 200.0F), (yPos - 0)*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));
            fill(0);
            rect((xPos)*((float) displayWidth / 200.0F), (yPos)*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F), 25*((float) displayWidth / 200.0F));
            fill(255);
            // Each recoil runs opposite to the jump that set it. For example, after moving up, y
            // grows by 2 per frame for 5 frames, 10 units in all. The flags are independent, so a
            // diagonal move applies two recoils at once.
            if (upBack) {
                yPos = yPos + 2;
                umoved++;
                if (umoved >= 5) {
                    upBack = false;
                    umoved = 0;
                }
            }
            if (leftBack) {
                xPos = xPos + 2;
                lmoved++;
                if (lmoved >= 5) {
                    leftBack = false;
                    lmoved = 0;
                }
            }
            if (rightBack) {
                xPos = xPos - 2;
                rmoved++;
                if (rmoved >= 5) {
                    rightBack = false;
                    rmoved = 0;
                }
            }
            if (downBack) {
                yPos = yPos - 2;
                bmoved++;
                if (bmoved >= 5) {
                    downBack = false;
                    bmoved = 0;
                }
            }
        }
    }



    /**
     * A round shot that enters along one of eight lanes and moves straight across the field.
     * Unlike the player's grid units, its position is kept in pixels.
     */
    class enemyShot {
        int r;
        int g;
        int b;

        /**
         * Health removed on a hit. Every shot spawned by draw carries 1.
         */
        int damage;
        float xPos;
        float yPos;
        /**
         * Lane number 1 to 8. setup reads it to choose the entry point, and update reads it to
         * choose the direction of travel.
         */
        float space;
        /**
         * Used as both width and height of the ellipse, so it is the shot's diameter in pixels. A
         * scale of 5 draws a shot 5 units across.
         */
        float radius;

        /**
         * Stores only the lane, damage and size. Position and colour keep their defaults until
         * setup runs.
         */
        enemyShot(float space, int damage, float radiusScale) {
            this.space = space;
            this.radius = displayWidth / 200.0F * radiusScale;
            this.damage = damage;
        }

        /**
         * Places the shot 4 units outside the field, on the edge its lane enters from, and picks
         * its colour. Lanes go clockwise: 1 and 2 enter from the top at x 75 and 125, 3 and 4 from
         * the right at y 75 and 125, 5 and 6 from the bottom at x 125 and 75, and 7 and 8 from the
         * left at y 125 and 75. Since 75 and 125 are the middles of the centre cells, each lane
         * passes through two of them.
         */
        public void setup() {
            if (space == 1) {// space picks the spawn lane
                xPos = (displayWidth / 200.0F * 75);
                yPos = (displayWidth / 200.0F * -4);
            }
            if (space == 2) {
                xPos = 125 * ((float) displayWidth / 200.0F);
                yPos = (displayWidth / 200.0F * -4);
            }
            if (space == 3) {
                xPos = 204 * ((float) displayWidth / 200.0F);
                yPos = (displayWidth / 200.0F * 75);
            }
            if (space == 4) {
                xPos = 204 * ((float) displayWidth / 200.0F);
                yPos = 125 * ((float) displayWidth / 200.0F);
            }
            if (space == 5) {
                xPos = 125 * ((float) displayWidth / 200.0F);
                yPos = 204 * ((float) displayWidth / 200.0F);
            }
            if (space == 6) {
                xPos = (displayWidth / 200.0F * 75);
                yPos = 204 * ((float) displayWidth / 200.0F);
            }
            if (space == 7) {
                xPos = (displayWidth / 200.0F * -4);
                yPos = 125 * ((float) displayWidth / 200.0F);
            }
            if (space == 8) {
                xPos = (displayWidth / 200.0F * -4);
                yPos = (displayWidth / 200.0F * 75);
            }

            // Red, green or blue are picked from 0 to 2. Once the score passes 5000, the range
            // widens to 0 to 3 and adds pink.
            int a = floor(random(0, 3));
            if (time > 5000) {
                a = floor(random(0, 4));
            }
            if (a == 0) {
                r = 255;
                g = 0;
                b = 0;
            }
            if (a == 1) {
                r = 0;
                g = 255;
                b = 0;
            }
            if (a == 2) {
                r = 0;
                g = 0;
                b = 255;
            }
            if (a == 3) {
                r = 255;
                g = 0;
                b = 255;
            }
        }

        /**
         * Moves the shot one step of speed units toward the far side of its lane, then draws it. A
         * negative speed after a reversal moves it back toward the edge it entered from, where
         * draw removes it.
         */
        public void update() {
            if (space == 5||space == 6) {
                yPos = yPos - speed*((float) displayWidth / 200.0F);
            }
            if (space == 1||space == 2) {
                yPos = yPos + speed*((float) displayWidth / 200.0F);
            }
            if (space == 4||space == 3) {
                xPos = xPos - speed*((float) displayWidth / 200.0F);
            }
            if (space == 7||space == 8) {
                xPos = xPos + speed*((float) displayWidth / 200.0F);
            }
            fill(r, g, b);
            // A black outline is drawn only when the shot's colour differs from the current
            // background, so a shot that matches the background is drawn without an edge.
            if (r != r1 || g != g1 || b != b1) {
                stroke(0);
            }
            ellipse(xPos, yPos, radius, radius);
            // Stroke and fill are reset, so the next shapes in draw start with no outline and
            // white.
            noStroke();
            fill(255);
        }
    }
}

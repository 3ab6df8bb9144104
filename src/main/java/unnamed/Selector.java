package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import alvaLia.GameCanvas;

/* The little animation shown at the centre when a swap makes a match */
public final class Selector {
    private Image image;
    private Sprite sprite;
    private boolean active;

    public Selector(GameCanvas gameCanvas) {
    }

    public void init() throws IOException {
        image = Image.createImage("/res/items/selector.png");
    }

    public void load() {
        // Square frames as tall as the image, so the image's width must be a multiple of its
        // height.
        sprite = new Sprite(image, image.getHeight(), image.getHeight());
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void draw(Graphics graphics) {
        sprite.paint(graphics);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /* Steps to the next frame; after the last one the selector is hidden again */
    public void animate() {
        // On the last frame it rewinds, hides the sprite and clears active, so the caller can stop
        // animating.
        if (sprite.getFrame() < sprite.getFrameSequenceLength() - 1) {
            sprite.nextFrame();
        } else {
            sprite.setFrame(0);
            sprite.setVisible(false);
            active = false;
        }
    }
}

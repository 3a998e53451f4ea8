/*
 * A control that switches its TextureRegion between an idle and an active frame on press and
 * release, then refreshes the sprite's texture coordinates. The region passed in is changed in
 * place, so buttons sharing one region change together.
 */
package app.game.ui;

import app.graphics.Sprite;
import app.graphics.TextureRegion;
import common.gl.util.texture.cache.TexCoords;

public class IconButton extends Control {

    public TextureRegion model;

    public int activeFrame;
    public int idleFrame;

    public IconButton(float cX, float cY, float halfWidth, float halfHeight, TextureRegion model, int idleFrame, int activeFrame) {
        super(cX, cY, halfWidth, halfHeight);

        this.model = model;
        this.idleFrame = idleFrame;
        this.activeFrame = activeFrame;

        // The frame and texCoords are set before the sprite is built, so the button first shows
        // its idle frame.
        model.frame = idleFrame;
        model.texCoords = TexCoords.forFrame(model.columns, model.rows, model.frame);

        sprite = new Sprite(cX, cY, halfWidth, halfHeight, model);
    }

    @Override
    public void release() {

        // The frame must change first, because setTexCoords reads the region.
        model.setFrame(idleFrame);
        sprite.setTexCoords(model);
    }

    @Override
    public void press() {

        model.setFrame(activeFrame);
        sprite.setTexCoords(model);
    }
}

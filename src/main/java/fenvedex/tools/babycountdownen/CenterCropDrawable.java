/*
 * Wraps another drawable and scales it to cover this drawable's bounds while keeping its aspect
 * ratio, cropping whatever overflows. setBounds works out enlarged bounds for the wrapped
 * drawable. draw clips the canvas to this drawable's own bounds before delegating, and alpha,
 * color filter and opacity pass straight through.
 */
package fenvedex.tools.babycountdownen;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CenterCropDrawable extends Drawable {
    private final Drawable target;

    public CenterCropDrawable(Drawable target) {
        this.target = target;
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        RectF source = new RectF(0, 0, target.getIntrinsicWidth(), target.getIntrinsicHeight());
        RectF dest = new RectF(left, top, right, bottom);
        Matrix fitCenter = new Matrix();
        // Fitting dest inside source and then inverting scales source up to cover dest. For
        // example, dest 100x200 and a 50x50 source give scale 0.25 at offset 12.5. The inverse
        // maps the source to (-50,0,150,200), which overflows 50 pixels on each side.
        fitCenter.setRectToRect(dest, source, Matrix.ScaleToFit.CENTER);

        Matrix inverse = new Matrix();
        fitCenter.invert(inverse);
        inverse.mapRect(source);

        target.setBounds(Math.round(source.left), Math.round(source.top), Math.round(source.right), Math.round(source.bottom));

        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Clipping is required because the wrapped drawable's bounds reach past this drawable's
        // bounds.
        canvas.clipRect(getBounds());
        target.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int i) {
        target.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        target.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return target.getOpacity();
    }
}

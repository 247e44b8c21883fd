/*
 * Computes the on-screen size of a template ad image. Each subclass clamps the raw scale in its
 * a(float), which the base constructor stores in field a. a(context, availableWidth, width,
 * height) then returns a d holding the new size: c_2 shrinks the image to fit a fraction of the
 * available width and a 140 dp height, a_3 uses a as a dp width capped at the available width, and
 * b_2 always takes a fraction of the available width. a_3 and b_2 keep the aspect ratio, so the
 * image can grow or shrink.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.util.TypedValue;

abstract class a_2 {
    public abstract d a(final Context context,
                        final int availableWidth,
                        final int width,
                        final int height);

    /**
     * Called once, from the base constructor, before any subclass constructor body runs.
     */
    protected abstract float a(final float scale);

    /**
     * The clamped scale: a width fraction in c_2 and b_2, a width in dp in a_3.
     */
    protected final float a;

    a_2(final float scale) {
        this.a = a(scale);
    }

    /**
     * Immutable width and height pair with value equality.
     */
    static class d {
        private final int width;
        private final int height;

        // height
        public int a() {
            return height;
        }

        // width
        public int b() {
            return width;
        }

        public d(final int width,
                 final int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || d.class != obj.getClass()) {
                return false;
            }
            final d size = (d) obj;
            if (width != size.width) {
                return false;
            }
            return height == size.height;
        }

        /**
         * Example: a 100 by 50 size hashes to 100 * 31 + 50 = 3150.
         */
        @Override
        public int hashCode() {
            return width * 31 + height;
        }
    }

    static class c_2 extends a_2 {
        public c_2(final float scale) {
            super(scale);
        }

        @Override
        public d a(final Context context,
                   final int availableWidth,
                   final int width,
                   final int height) {
            // Height cap of 140 dp converted to pixels; at density 2 it is 280.
            final int maxHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140f,
                    context.getResources().getDisplayMetrics()));
            final int maxWidth = Math.round(availableWidth * a);
            int newWidth = width;
            int newHeight = height;
            // Example: availableWidth 1000 and a 0.5 give maxWidth 500; an 800 by 400 image has
            // ratio 1.6 and becomes 500 by 250, under a 280 px cap.
            if (width > maxWidth) {
                final float aspectRatio = (float) width / maxWidth;
                newHeight = Math.round(height / aspectRatio);
                newWidth = maxWidth;
            }
            // Runs after the width step, so the result fits both caps; e.g. 500 by 400 with a 280
            // cap has ratio about 1.43 and becomes 350 by 280.
            if (newHeight > maxHeight) {
                final float aspectRatio = (float) newHeight / maxHeight;
                newWidth = Math.round(newWidth / aspectRatio);
                newHeight = maxHeight;
            }
            return new d(newWidth, newHeight);
        }

        @Override
        protected float a(final float scale) {
            // Clamps to 0.01..1, so 1.5 becomes 1 and 0 becomes 0.01.
            float newScale = scale;
            if (scale < 0.01f) {
                newScale = 0.01f;
            } else if (scale > 1f) {
                newScale = 1f;
            }
            return newScale;
        }
    }

    static class a_3 extends a_2 {
        public a_3(final float scale) {
            super(scale);
        }

        @Override
        public d a(final Context context,
                   final int availableWidth,
                   final int width,
                   final int height) {
            // Here a is read as dp: with a 120 and density 2 the width is 240 px.
            int newWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a,
                    context.getResources().getDisplayMetrics()));
            if (newWidth > availableWidth) {
                newWidth = availableWidth;
            }
            // Height follows the width ratio, so an image can grow or shrink; capped at 200 px, a
            // 400 by 300 image has ratio 0.5 and becomes 200 by 150.
            final float aspectRatio = (float) newWidth / width;
            final int newHeight = Math.round(height * aspectRatio);
            return new d(newWidth, newHeight);
        }

        @Override
        protected float a(final float scale) {
            float newScale = scale;
            // Only a lower bound of 10 dp; larger values pass unchanged.
            if (scale < 10f) {
                newScale = 10f;
            }
            return newScale;
        }
    }

    static class b_2 extends a_2 {
        public b_2(final float scale) {
            super(scale);
        }

        @Override
        public d a(final Context context,
                   final int availableWidth,
                   final int width,
                   final int height) {
            // Always takes fraction a of availableWidth, whatever the image width; e.g. 1000 * 0.8
            // = 800, so a 400 by 300 image becomes 800 by 600.
            final int newWidth = Math.round(availableWidth * a);
            float aspectRatio = (float) newWidth / width;
            final int newHeight = Math.round(height * aspectRatio);
            return new d(newWidth, newHeight);
        }

        @Override
        protected float a(final float scale) {
            // Same 0.01..1 clamp as c_2.
            float newScale = scale;
            if (scale < 0.01f) {
                newScale = 0.01f;
            } else if (scale > 1f) {
                newScale = 1f;
            }
            return newScale;
        }
    }
}

// Stand-in for android.graphics.pdf.PdfRenderer (native pdfium, renders nothing under Robolectric): Apache PDFBox reads and draws the pages.
package host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject private PdfRenderer realRenderer;
    private PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The descriptor stays the caller's to close, as with the real renderer.
        document = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    /**
     * There is no check that another page is still open here, unlike the framework, which throws
     * IllegalStateException in that case.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
            ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    /**
     * Only the loaded document is closed here; the framework's renderer also closes the descriptor
     * it was given.
     */
    @Implementation
    protected void close() throws IOException {
        document.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer renderer;
        private int index;
        private PDRectangle box;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.renderer = Shadow.extract(renderer);
            this.index = index;
            box = this.renderer.document.getPage(index).getCropBox();
        }

        @Implementation
        protected int getWidth() {
            return (int) box.getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) box.getHeight();
        }

        /** Draws the page over the bitmap, inside [destClip] (or all of it): by [transform] from points to pixels, or stretched over that area. */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) throws IOException {
            // renderMode is ignored and the bitmap's config is not checked here, while the
            // framework throws IllegalArgumentException for an unknown mode or for a bitmap that
            // is not ARGB_8888.
            int width = destination.getWidth(), height = destination.getHeight();
            Rect area = destClip != null ? destClip : new Rect(0, 0, width, height);
            AffineTransform toPixels = new AffineTransform((double) area.width() / getWidth(), 0, 0, (double) area.height() / getHeight(), area.left, area.top);
            if (transform != null) {
                float[] v = new float[9];
                transform.getValues(v);
                toPixels = new AffineTransform(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y], v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]);
            }
            BufferedImage page = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D pageGraphics = page.createGraphics();
            pageGraphics.setBackground(new java.awt.Color(0, true));
            pageGraphics.clipRect(area.left, area.top, area.width(), area.height());
            pageGraphics.transform(toPixels);
            new PDFRenderer(renderer.document).renderPageToGraphics(index, pageGraphics);
            pageGraphics.dispose();
            int[] pixels = new int[width * height];
            destination.getPixels(pixels, 0, width, 0, 0, width, height);
            BufferedImage target = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            target.setRGB(0, 0, width, height, pixels, 0, width);
            Graphics2D targetGraphics = target.createGraphics();
            targetGraphics.drawImage(page, 0, 0, null);
            targetGraphics.dispose();
            target.getRGB(0, 0, width, height, pixels, 0, width);
            destination.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        /**
         * Empty in this stub, while the framework's page close frees the page so that another can
         * be opened.
         */
        @Implementation
        protected void close() {
        }
    }
}

package com.weldazo.svg;

import android.graphics.Picture;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/**
 * Parses an SVG document with AndroidSVG and renders it to a Picture.
 */
public class SvgParser {

    private final SVG svg;

    private SvgParser(SVG svg) {
        this.svg = svg;
    }

    /**
     * @throws IllegalArgumentException when the text is not a valid SVG document.
     */
    public static SvgParser fromString(String svgText) {
        try {
            // Parsing happens once here; every render reuses the same document.
            return new SvgParser(SVG.getFromString(svgText));
        } catch (SVGParseException e) {
            throw new IllegalArgumentException("Invalid SVG", e);
        }
    }

    /**
     * Draws the whole document scaled into width x height; a document without a viewBox gets one
     * of its own declared size.
     */
    public Picture renderToPicture(int width, int height) {
        // The viewBox must be taken from the declared size before that size is overwritten;
        // otherwise it would match the new size and nothing would scale. For example, a 24x24
        // document rendered at 96x96 draws 4x.
        if (svg.getDocumentViewBox() == null) {
            svg.setDocumentViewBox(0, 0, svg.getDocumentWidth(), svg.getDocumentHeight());
        }
        // This changes the shared SVG, so later calls keep both the new size and the viewBox fixed
        // on the first call.
        svg.setDocumentWidth(width);
        svg.setDocumentHeight(height);
        return svg.renderToPicture(width, height);
    }
}

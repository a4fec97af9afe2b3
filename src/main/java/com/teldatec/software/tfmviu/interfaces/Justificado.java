/*
 * Justifies the wrapped text of a TextView by stretching the whitespace on each line with spans.
 * setupScaleSpans reads the view's current Layout, so it only has an effect once the view has been
 * laid out and its text is Spannable. For each line except the last and any line ending in a
 * newline, it measures the gap to the available width. It then widens the line's whitespace with
 * ScaleSpan to fill that gap, shrinks trailing whitespace with ScaleXSpan, and lowers the stretch
 * until rounding no longer overflows the line. The Justified interface supplies the view and the
 * maximum stretch, and the caller's arrays are reused as scratch space for each line.
 */
package com.teldatec.software.tfmviu.interfaces;

import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.ScaleXSpan;
import android.widget.TextView;

import com.teldatec.software.tfmviu.recursos.Utiles;

import org.jetbrains.annotations.NotNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clase para justificar el texto de un TextView
 */
public class Justificado{
    /**
     *  Escala horizontalmente el texto del tramo en la proporción indicada
     */
    public static class ScaleSpan extends MetricAffectingSpan {
        /**
         * Multiplies the paint's existing scale instead of setting it, so overlapping spans
         * compound. Because it is a MetricAffectingSpan, it also changes measured widths, which is
         * why getDesiredWidth reflects the stretch.
         */
        private final float mProportion;

        public ScaleSpan(float proportion) {
            mProportion = proportion;
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            ds.setTextScaleX(ds.getTextScaleX() * mProportion);
        }
        /**
         * Measurement must scale by the same factor as drawing, or the measured width would not
         * match the drawn text.
         */
        @Override
        public void updateMeasureState(@NotNull TextPaint ds) {
            ds.setTextScaleX(ds.getTextScaleX() * mProportion);
        }
    }
    /**
     * Matches a single whitespace character, so a run of spaces produces one match for each
     * character.
     */
    private static final Pattern WHITESPACE_PATTERN = Pattern
            .compile("\\s");
    /**
     * Lets a space grow up to ten times its natural width.
     */
    public static final float DEFAULT_MAX_PROPORTION = 10.0f;

    /**
     *  Recurso para justificar
     */
    public interface Justified {
        /**
         * Any line that would need a larger proportion is left unjustified.
         */
        float getMaxProportion();

        @NotNull
        TextView getTextView();
    }

    /**
     * The start and end arrays are written without bounds checks, so they must hold at least as
     * many entries as the most whitespace matches on any line. The span array's length limits how
     * many spaces are stretched per line.
     */
    public static void setupScaleSpans(@NotNull Justified reference,
                                       @NotNull int[] justApi16ScaleSpanStartList,
                                       @NotNull int[] justApi16ScaleSpanEndList,
                                       @NotNull ScaleSpan[] justApi16ScaleSpanList) {
        TextView tv = reference.getTextView();
        CharSequence text = tv.getText();
        float minProportion = tv.isInEditMode() ? .0001f : 0;
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            int textLength = spanText.length();
            if (textLength == 0) return ;
            // Earlier ScaleSpans are cleared first, since they multiply and repeated calls would
            // compound the stretch. Earlier shrunk whitespace goes too, since the lines may have
            // moved since.
            ScaleSpan[] spans = spanText.getSpans(0, spanText.length(), ScaleSpan.class);
            if (spans != null) {
                for (ScaleSpan span : spans) {
                    spanText.removeSpan(span);
                }
            }
            for (ScaleXSpan span : spanText.getSpans(0, textLength, ScaleXSpan.class)) {
                spanText.removeSpan(span);
            }
            Layout layout = tv.getLayout();
            // Old spans are already removed at this point, so with no layout yet, or with fewer
            // than two lines, the text ends up unjustified.
            if (layout == null) return ;
            int lineCount = layout.getLineCount();
            if (lineCount < 2) return ;
            // The available width excludes padding and any compound drawables.
            int targetWidth = tv.getMeasuredWidth() - tv.getCompoundPaddingLeft() - tv.getCompoundPaddingRight();
            float MAX_PROPORTION = reference.getMaxProportion();
            for (int line = 0; line < lineCount; ++line) {
                int lineStart = layout.getLineStart(line);
                // The last line is extended to the end of the text and then skipped by the next
                // check, so the last line is never stretched.
                int lineEnd = line == (lineCount - 1) ? textLength : layout
                        .getLineEnd(line);
                if (lineEnd == lineStart) {
                    continue;
                }
                if (lineEnd == textLength) {
                    continue;
                }
                // A line that ends with an explicit newline ends a paragraph and keeps a ragged
                // edge.
                if (spanText.charAt(lineEnd-1) == '\n'){
                    continue;
                }
                // The visible end excludes trailing whitespace, so only the inner spaces are
                // stretched.
                int lineEndWithoutEndOfLine = layout.getLineVisibleEnd(line);
                if (lineEndWithoutEndOfLine == lineStart) {
                    continue;
                }
                float lineWidth = Layout.getDesiredWidth(spanText, lineStart, lineEnd, layout.getPaint());
                // For example, a target of 300 and a line of 287.6 give floor(12.4) = 12px to
                // spread.
                int rest = (int) Math.floor(targetWidth - lineWidth);
                if (rest <= 0) {
                    continue;
                }
                // Trailing whitespace is shrunk to almost zero width, so it takes no room from the
                // justified line.
                if (lineEndWithoutEndOfLine < lineEnd) {
                    spanText.setSpan(new ScaleXSpan(minProportion), lineEndWithoutEndOfLine, lineEnd,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                CharSequence subtext = spanText.subSequence(lineStart,
                        lineEndWithoutEndOfLine);
                float whiteSpaceWidth = 0;
                int targetWhiteSpaceScaleSpanCount = 0;
                Matcher space;
                space = WHITESPACE_PATTERN
                        .matcher(subtext);
                while (space.find()) {
                    int start = space.start();
                    int end = space.end();
                    if (start == 0) {
                        continue;
                    }
                    if ((end - start) == 1) {
                        char spaceChar = subtext.charAt(start);
                        // Hair, thin and no-break spaces are never stretched.
                        if (spaceChar == '\u200a' || spaceChar == '\u2009' || spaceChar == '\u00a0') {
                            // Ignore these advanced layout spaces...
                            continue;
                        }
                    }
                    assert layout.getPaint() != null;
                    float measuredSpaceWidth = layout.getPaint().measureText(
                            spanText, lineStart + start,
                            lineStart + end);
                    whiteSpaceWidth += measuredSpaceWidth;
                    // Offsets are stored relative to lineStart and shifted back when the spans are
                    // set.
                    justApi16ScaleSpanStartList[targetWhiteSpaceScaleSpanCount] = start;
                    justApi16ScaleSpanEndList[targetWhiteSpaceScaleSpanCount] = end;
                    targetWhiteSpaceScaleSpanCount += 1;
                }
                if (targetWhiteSpaceScaleSpanCount > justApi16ScaleSpanList.length) {
                    targetWhiteSpaceScaleSpanCount = justApi16ScaleSpanList.length;
                }
                // For example, rest 12 with 24px of whitespace gives 36/24 = 1.5. If the line has
                // no stretchable spaces, the float division by zero gives infinity, which exceeds
                // the maximum, so the line is skipped.
                float proportion = (rest + whiteSpaceWidth) / whiteSpaceWidth;
                if (proportion > MAX_PROPORTION) {
                    continue;
                }
                // The spans are kept in the array so that the retry loop can remove exactly these.
                for (int i = 0; i < targetWhiteSpaceScaleSpanCount; i++) {
                    justApi16ScaleSpanList[i] = new ScaleSpan(proportion);
                    spanText.setSpan(justApi16ScaleSpanList[i],
                            justApi16ScaleSpanStartList[i] + lineStart, justApi16ScaleSpanEndList[i] + lineStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                int newLineWidth = (int) Math.ceil(Layout.getDesiredWidth(
                        spanText, lineStart, lineEnd, layout.getPaint()));
                int attempts = 0;
                // Reduce la proporción hasta que la línea quepa en el ancho disponible
                while ((newLineWidth - targetWidth) > 0) {
                    attempts ++;
                    // The message is logged only on the fourth pass, and the loop keeps reducing
                    // after it.
                    if (attempts == 4) {
                        Utiles.log("No se puede compensar por exceso de espacio ("+(newLineWidth - targetWidth)+"px).");
                    }
                    for (int i = 0; i < targetWhiteSpaceScaleSpanCount; i++) {
                        // The old spans are removed first, since ScaleSpan multiplies and stacking
                        // them would compound the stretch.
                        spanText.removeSpan(justApi16ScaleSpanList[i]);
                    }
                    // Each pass subtracts the overflow plus attempts squared. For example, 3px
                    // over on the first pass lowers rest by 4.
                    rest = rest - (attempts*attempts + newLineWidth - targetWidth);
                    // Continuing the example, rest 12 reduced to 8 gives 32/24, about 1.33.
                    proportion = (rest + whiteSpaceWidth) / whiteSpaceWidth;
                    for (int i = 0; i < targetWhiteSpaceScaleSpanCount; i++) {
                        justApi16ScaleSpanList[i] = new ScaleSpan(proportion);
                        spanText.setSpan(justApi16ScaleSpanList[i],
                                justApi16ScaleSpanStartList[i] + lineStart, justApi16ScaleSpanEndList[i] + lineStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // The line is measured again with the new spans, rounded up, for the loop
                    // check.
                    newLineWidth = (int) Math.ceil(Layout.getDesiredWidth(
                            spanText, lineStart, lineEnd, layout.getPaint()));
                }
            }
        }
    }
}

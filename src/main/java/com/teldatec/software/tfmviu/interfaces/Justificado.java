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
         * Multiplies the current scale instead of setting it, so spans stacked on the same text
         * compound.
         */
        private final float mProportion;

        public ScaleSpan(float proportion) {
            mProportion = proportion;
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            ds.setTextScaleX(ds.getTextScaleX() * mProportion);
        }
        @Override
        public void updateMeasureState(@NotNull TextPaint ds) {
            // Applied while measuring as well as drawing, so getDesiredWidth reports the stretched
            // width.
            ds.setTextScaleX(ds.getTextScaleX() * mProportion);
        }
    }
    private static final Pattern WHITESPACE_PATTERN = Pattern
            .compile("\\s");
    /**
     * Lines needing a larger stretch factor than this are left unjustified.
     */
    public static final float DEFAULT_MAX_PROPORTION = 10.0f;

    /**
     *  Recurso para justificar
     */
    public interface Justified {
        float getMaxProportion();

        @NotNull
        TextView getTextView();
    }

    /**
     * Needs a completed layout and Spannable text, otherwise nothing is justified. The three
     * arrays are scratch space reused for every line. Each must hold at least as many entries as
     * there are whitespace runs in a line.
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
                for (ScaleSpan epsilon : spans) {
                    spanText.removeSpan(epsilon);
                }
            }
            for (ScaleXSpan epsilon : spanText.getSpans(0, textLength, ScaleXSpan.class)) {
                spanText.removeSpan(epsilon);
            }
            Layout vint = tv.getLayout();
            if (vint == null) return ;
            int netLineCount = vint.getLineCount();
            // Single-line text is left as is.
            if (netLineCount < 2) return ;
            int targetWidth = tv.getMeasuredWidth() - tv.getCompoundPaddingLeft() - tv.getCompoundPaddingRight();
            float MAX_PROPORTION = reference.getMaxProportion();
            for (int line = 0; line < netLineCount; ++line) {
                int ws = vint.getLineStart(line);
                int we = line == (netLineCount - 1) ? textLength : vint
                        .getLineEnd(line);
                if (we == ws) {
                    continue;
                }
                // The last line, and any line reaching the end of the text, stays ragged.
                if (we == textLength) {
                    continue;
                }
                // A line ending in an explicit newline closes a paragraph and is not stretched.
                if (spanText.charAt(we-1) == '\n'){
                    continue;
                }
                int lineEndWithoutEndOfLine = vint.getLineVisibleEnd(line);
                if (lineEndWithoutEndOfLine == ws) {
                    continue;
                }
                float lineWidth = Layout.getDesiredWidth(spanText, ws, we, vint.getPaint());
                // Pixels left to distribute. For example, width 300 and line 280.4 give rest 19.
                int rest = (int) Math.floor(targetWidth - lineWidth);
                if (rest <= 0) {
                    continue;
                }
                if (lineEndWithoutEndOfLine < we) {
                    // Trailing whitespace is shrunk to minProportion, which is near zero, so it
                    // takes no room on the right edge.
                    spanText.setSpan(new ScaleXSpan(minProportion), lineEndWithoutEndOfLine, we,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                CharSequence subtext = spanText.subSequence(ws,
                        lineEndWithoutEndOfLine);
                float betaMeasured = 0;
                int targetWhiteSpaceScaleSpanCount = 0;
                Matcher space;
                space = WHITESPACE_PATTERN
                        .matcher(subtext);
                while (space.find()) {
                    int start = space.start();
                    int end = space.end();
                    // Leading whitespace is not stretched.
                    if (start == 0) {
                        continue;
                    }
                    if ((end - start) == 1) {
                        char reference_space = subtext.charAt(start);
                        if (reference_space == '\u200a' || reference_space == '\u2009' || reference_space == '\u00a0') {
                            // Ignore these advanced layout spaces...
                            continue;
                        }
                    }
                    assert vint.getPaint() != null;
                    float measuredSpaceWidth = vint.getPaint().measureText(
                            spanText, ws + start,
                            ws + end);
                    betaMeasured += measuredSpaceWidth;
                    // Offsets are stored relative to ws and shifted back when the spans are set.
                    justApi16ScaleSpanStartList[targetWhiteSpaceScaleSpanCount] = start;
                    justApi16ScaleSpanEndList[targetWhiteSpaceScaleSpanCount] = end;
                    targetWhiteSpaceScaleSpanCount += 1;
                }
                if (targetWhiteSpaceScaleSpanCount > justApi16ScaleSpanList.length) {
                    targetWhiteSpaceScaleSpanCount = justApi16ScaleSpanList.length;
                }
                // Stretch factor for all counted spaces. For example, rest 19 and spaces totalling
                // 20px give 1.95. With no spaces, the division by zero gives infinity, and the
                // line is skipped below.
                float proportion = (rest + betaMeasured) / betaMeasured;
                if (proportion > MAX_PROPORTION) {
                    continue;
                }
                for (int i = 0; i < targetWhiteSpaceScaleSpanCount; i++) {
                    justApi16ScaleSpanList[i] = new ScaleSpan(proportion);
                    spanText.setSpan(justApi16ScaleSpanList[i],
                            justApi16ScaleSpanStartList[i] + ws, justApi16ScaleSpanEndList[i] + ws, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                int newLineWidth = (int) Math.ceil(Layout.getDesiredWidth(
                        spanText, ws, we, vint.getPaint()));
                int lintCount = 0;
                // Reduce la proporción hasta que la línea quepa en el ancho disponible
                while ((newLineWidth - targetWidth) > 0) {
                    lintCount ++;
                    if (lintCount == 4) {
                        Utiles.log("No se puede compensar por exceso de espacio ("+(newLineWidth - targetWidth)+"px).");
                    }
                    for (int i = 0; i < targetWhiteSpaceScaleSpanCount; i++) {
                        spanText.removeSpan(justApi16ScaleSpanList[i]);
                    }
                    // Each pass subtracts the overflow plus lintCount squared. For example, 3px
                    // over on the first pass lowers rest by 4.
                    rest = rest - (lintCount*lintCount + newLineWidth - targetWidth);
                    proportion = (rest + betaMeasured) / betaMeasured;
                    for (int i = 0; i < targetWhiteSpaceScaleSpanCount; i++) {
                        justApi16ScaleSpanList[i] = new ScaleSpan(proportion);
                        spanText.setSpan(justApi16ScaleSpanList[i],
                                justApi16ScaleSpanStartList[i] + ws, justApi16ScaleSpanEndList[i] + ws, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    newLineWidth = (int) Math.ceil(Layout.getDesiredWidth(
                            spanText, ws, we, vint.getPaint()));
                }
            }
        }
    }
}

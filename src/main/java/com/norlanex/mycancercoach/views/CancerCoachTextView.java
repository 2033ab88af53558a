/*
 * Applies a font loaded from the asset path given in the typefaceAsset XML attribute, caching each
 * loaded Typeface by path so later views reuse it.
 */
package com.norlanex.mycancercoach.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;

import java.util.HashMap;
import java.util.Map;

public class CancerCoachTextView extends TextView {
    /**
     * Static, so the cache is shared by every instance for the life of the process; it is created
     * on first construction.
     */
    private static Map<String, Typeface> m_Typefaces;

    public CancerCoachTextView(Context context) {
        this(context, null);
    }

    public CancerCoachTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CancerCoachTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(m_Typefaces == null) {
            m_Typefaces = new HashMap<String, Typeface>();
        }
        // In the layout editor the font is not loaded, so previews use the default typeface.
        if(isInEditMode()) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CancerCoachTextView);
        if (array != null) {
            String typeface = array.getString(R.styleable.CancerCoachTextView_typefaceAsset);
            // Without the attribute the default typeface stays.
            if (typeface != null) {
                Typeface tf;
                if(m_Typefaces.containsKey(typeface)) {
                    tf = m_Typefaces.get(typeface);
                } else {
                    tf = Typeface.createFromAsset(context.getAssets(), typeface);
                    m_Typefaces.put(typeface, tf);
                }

                setTypeface(tf);
            }
            array.recycle();
        }
    }
}

/*
 * A FABProgressCircle whose arc colour can be changed from code, so the upload progress can be
 * drawn in the photo's category colour. The library reads the colour only from the layout and
 * keeps it private, so it is set on the library's own field; an arc already made is given a new
 * drawable in that colour. The arc is made on the first measure: show() asked for before then
 * starts it once it is made.
 */
package za.co.jalvenex.photoaday.view.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.Log;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.github.jorgecastilloprz.progressarc.ProgressArcView;

import java.lang.reflect.Field;

public class FABProgressCircleUpdate extends FABProgressCircle
{
    private static final String TAG = FABProgressCircleUpdate.class.getSimpleName();

    private boolean showOnceMade;

    public FABProgressCircleUpdate(Context context)
    {
        super(context);
    }

    public FABProgressCircleUpdate(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FABProgressCircleUpdate(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the colour of the progress arc; call it before show(). */
    public void setArcColor(@ColorInt int arcColor)
    {
        try
        {
            field("arcColor").setInt(this, arcColor);
            // The arc is made on the first measure; once made, it draws with its own drawable.
            ProgressArcView progressArc = (ProgressArcView) field("progressArc").get(this);
            if (progressArc != null)
            {
                progressArc.init(arcColor, field("arcWidth").getInt(this), field("roundedStroke").getBoolean(this));
            }
        }
        catch (ReflectiveOperationException e)
        {
            Log.w(TAG, "setArcColor: " + e);
        }
    }

    @Override
    public void show()
    {
        try
        {
            if (field("progressArc").get(this) == null)
            {
                showOnceMade = true;
                return;
            }
        }
        catch (ReflectiveOperationException e)
        {
            Log.w(TAG, "show: " + e);
        }
        super.show();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (showOnceMade)
        {
            showOnceMade = false;
            super.show();
        }
    }

    private static Field field(String name) throws NoSuchFieldException
    {
        Field field = FABProgressCircle.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

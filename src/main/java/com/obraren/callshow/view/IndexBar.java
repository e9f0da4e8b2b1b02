/*
 * Draws a vertical strip of the letters A–Z and "#", and turns touches on it into jumps in a
 * contact list. Each touched row maps to a letter. The built-in listener shows that letter in an
 * optional TextView for one second and scrolls the LinearLayoutManager to the first contact whose
 * tag equals the letter. setDataSource sorts the given list in place by the first pinyin letter of
 * each name, with "#" last. Row height is fixed in onSizeChanged and shared by drawing and hit
 * testing, so both agree on which letter sits where.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obraren.callshow.R;
import com.obraren.callshow.bean.ContactInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.PinyinUtils;

public class IndexBar extends View
{

	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	/**
	 * Height of one letter row in pixels, the padded height divided by the letter count and
	 * truncated; onDraw and onTouchEvent both depend on it.
	 */
	public int itemHeight;
	public int height;
	public int width;
	public int itemMarginTop;
	public int itemMarginBottom;
	public int spacingX;
	public int spacingY;
	public int textColor;
	public int textSize;

	public List<String> letters;

	public LinearLayoutManager layoutManager;

	public List<ContactInfo> contactList;

	public int contentWidth;

	public TextView toastView;

	public Paint textPaint;

	public Handler handler = new Handler();

	/**
	 * Built-in handler for letter changes; position indexes letters and has already been clamped
	 * by onTouchEvent.
	 */
	public OnLetterChangeListener listener = new OnLetterChangeListener()
	{
		@Override
		public void onLetterChanged(int position)
		{
			String letter = letters.get(position);
			showToast(letter);
			// This is -1 when no list is set or no tag matches, and the bounds check also skips
			// matches past the item count. The index is a position in contactList, so the jump
			// lands right only when the adapter shows that list in that order.
			int locatePosition = getPositionOf(letter);
			if (locatePosition >= 0 && layoutManager != null && locatePosition < layoutManager.getItemCount())
			{
				layoutManager.scrollToPositionWithOffset(locatePosition, 0);
			}
		}

		@Override
		public void onTouchUp()
		{
		}
	};

	public IndexBar(Context context)
	{
		super(context);
		initAttrs(context, null);
	}

	public IndexBar(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(context, attrs);
	}

	public IndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttrs(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int paddingTop = getPaddingTop();

		Rect rect = new Rect();
		for (int i = 0; i < letters.size(); i++)
		{
			String text = letters.get(i);
			textPaint.getTextBounds(text, 0, text.length(), rect);

			float y = itemHeight * i + paddingTop;

			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			float v = fontMetrics.bottom + fontMetrics.top;
			// Putting the baseline at (itemHeight - (top + bottom)) / 2 centres the glyph in its
			// row. For example, row 1 with itemHeight 42, top -30 and bottom 8 gets 42 + (42 + 22)
			// / 2 = 74.
			y += (int) ((itemHeight - v) / 2);

			// Centred on the full view width, not the padded content width.
			canvas.drawText(text, (width - rect.width()) / 2, y, textPaint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int maxWidth = 0;
		int maxHeight = 0;

		Rect rect = new Rect();
		for (int i = 0; i < letters.size(); i++)
		{
			String text = letters.get(i);
			textPaint.getTextBounds(text, 0, text.length(), rect);
			maxWidth = Math.max(rect.width(), maxWidth);
			maxHeight = Math.max(rect.height(), maxHeight);
		}

		int mWidth = maxWidth + getPaddingLeft() + getPaddingRight();
		// Each letter gets the tallest glyph plus 5 dp above and below, with no padding added; 12
		// px glyphs and 15 px margins give 42 × 27 = 1134 px.
		int mHeight = (maxHeight + itemMarginTop + itemMarginBottom) * letters.size();

		int measureW = widthSize;
		int measureH = heightSize;
		if (widthMode == MeasureSpec.AT_MOST)
		{
			// wrap_content 模式下，最大的值不能超过父控件给的值
			measureW = Math.min(mWidth, widthSize);
		}
		if (heightMode == MeasureSpec.AT_MOST)
		{
			// wrap_content 模式下，最大的值不能超过父控件给的值
			measureH = Math.min(mHeight, heightSize);
		}

		this.setMeasuredDimension(measureW, measureH);
	}


	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
		// Integer division: h = 1134 with no padding gives 42 per row.
		itemHeight = (this.height - getPaddingTop() - getPaddingBottom()) / letters.size();
		contentWidth = this.width - getPaddingLeft() - getPaddingRight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Float division, since getY is a float, so y = 100 with 42 px rows lands in row
				// 2, "C". Touches above or below the strip clamp to the first or last letter.
				int position = (int) ((event.getY() - getPaddingTop()) / itemHeight);
				if (position < 0)
				{
					position = 0;
				} else if (position >= letters.size())
				{
					position = letters.size() - 1;
				}
				listener.onLetterChanged(position);

				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				listener.onTouchUp();
				break;
		}
		return true;
	}

	/**
	 * 初始化自定义属性
	 */
	private void initAttrs(Context context, AttributeSet attrs)
	{
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexBar);

		if (null != typedArray)
		{
			// Only attributes present in the set are visited: index 0 is read as the text colour,
			// and index 1 as a pixel size defaulting to 12 dp.
			for (int i = 0; i < typedArray.getIndexCount(); i++)
			{
				int attr = typedArray.getIndex(i);
				switch (attr)
				{
					case 0:
						textColor = typedArray.getColor(attr, Color.BLACK);
						break;
					case 1:
						textSize = typedArray.getDimensionPixelSize(attr, DisplayUtils.dp2px(getContext(), 12));
						break;
				}
			}
		}

		// Letters and paint must both exist before the first measure or draw, which dereference
		// them.
		initLetters();
		initPaint();
	}

	private void initPaint()
	{
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
	}

	public void setDataSource(List<ContactInfo> contacts)
	{
		this.contactList = contacts;
		sortContacts(contactList);
	}

	public void setLayoutManager(LinearLayoutManager layoutManager)
	{
		this.layoutManager = layoutManager;
	}

	public void setToastView(TextView toastView)
	{
		this.toastView = toastView;
	}

	private void showToast(String word)
	{
		if (toastView == null)
		{
			return;
		}

		// Clearing pending messages restarts the one-second hide timer on each change, so the
		// label vanishes a second after the last letter change.
		handler.removeCallbacksAndMessages(null);
		toastView.setVisibility(View.VISIBLE);
		toastView.setText(word);
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				toastView.setVisibility(View.GONE);
			}
		}, 1000);
	}

	private void initLetters()
	{
		letters = new ArrayList<>();
		letters.addAll(Arrays.asList(LETTERS));

		itemMarginTop = DisplayUtils.dp2px(getContext(), 5);
		itemMarginBottom = DisplayUtils.dp2px(getContext(), 5);
		spacingX = DisplayUtils.dp2px(getContext(), 1);
		spacingY = DisplayUtils.dp2px(getContext(), 1);

	}

	private int getPositionOf(String word)
	{
		if (contactList != null)
		{
			for (int i = 0; i < contactList.size(); i++)
			{
				ContactInfo contactInfo = contactList.get(i);
				if (TextUtils.equals(word, contactInfo.getTag()))
				{
					return i;
				}
			}
		}
		return -1;
	}

	public interface OnLetterChangeListener
	{
		void onLetterChanged(int position);

		void onTouchUp();
	}

	public void sortContacts(List<ContactInfo> contactList)
	{
		// Sorts in place, so the caller's list is reordered. A "#" first letter sorts after all
		// others, and names sharing a first letter compare equal, so the stable Collections.sort
		// keeps their incoming order.
		Collections.sort(contactList, (o1, o2) -> {
			String name1 = PinyinUtils.toPinyin(o1.getName());
			String name2 = PinyinUtils.toPinyin(o2.getName());

			String firstLetter1 = PinyinUtils.getFirstLetter(name1);
			String firstLetter2 = PinyinUtils.getFirstLetter(name2);
			if (TextUtils.equals(firstLetter1, "#") && !TextUtils.equals(firstLetter2, "#"))
			{
				return 1;
			} else if (!TextUtils.equals(firstLetter1, "#") && TextUtils.equals(firstLetter2, "#"))
			{
				return -1;
			}

			return firstLetter1.compareTo(firstLetter2);
		});
	}
}

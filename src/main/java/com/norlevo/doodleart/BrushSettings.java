/*
 * Shows a grid of brushes and hands the tapped one back to the calling activity. onCreate reads a
 * starting brush number from the intent, checks R_Proxy.getPro() once and attaches
 * EfficientAdapter. The adapter turns each grid position into a brush number through brush_map or
 * brush_map_free, then uses that number to index the parallel img and brushtype tables. Tapping a
 * cell stores the brush and sets RESULT_FIRST_USER with that number under KEY_BRUSH_TYPE. It then
 * shows the brush's name in a toast and closes the screen. Leaving any other way keeps the
 * RESULT_OK set in onCreate, with no data.
 */
package com.norlevo.doodleart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class BrushSettings extends Activity {
	
	/**
	 * Brush number 4 matches the erase entries in img and brushtype, but neither grid map lists 4,
	 * so the grid never offers it.
	 */
	public final static int ERASER_TYPE = 4;
	
	/**
	 * Extra name under which the chosen brush number goes back in the result intent.
	 */
	public final static String KEY_BRUSH_TYPE = "brush_type";	
	
	public final static String KEY_BRUSH_SIZE = "brush_size";
	
	public final static String KEY_BRUSH_COLOR = "brush_color";
	public final static String KEY_BRUSH_TEXT = "brush_text";	
	public final static String KEY_BRUSH_TEXTSTYLE_BOLD = "brush_textstyle_bold";
	public final static String KEY_BRUSH_TEXTSTYLE_ITALIC = "brush_textstyle_italic";	
	
	public final static String KEY_BRUSH_COLOR_RANDOM = "brush_color_random";

	/**
	 * Extra name the caller uses to pass in the current brush number; onCreate falls back to 0
	 * without it.
	 */
	public final static String KEY_BRUSH_SETTINGS = "com.norlevo.doodleart.brush_settings";
	
	// Display names, indexed by brush number
	public final static int[] brushtype = {
			R.string.brushTypeLine,  R.string.brushTypeEmboss, R.string.brushTypeBlur, 
			R.string.brushTypeFill, R.string.brushTypeErase, R.string.brushTypeNeon,		
			R.string.brushTypeRainbow,  R.string.brushTypeRect, R.string.brushTypeOval, 
			R.string.brushTypeCircle, R.string.brushTypeDirect, R.string.brushTypeCircles, 
			R.string.brushTypeRects, R.string.brushTypeStar, R.string.brushTypeFilledOval, 
			R.string.brushTypeFilledRect, R.string.brushTypeSnowFlake,  R.string.brushTypeHeart, 
			R.string.brushTypeSmile,  R.string.brushTypeFlower, R.string.brushTypeLineMirrorX, 
			R.string.brushTypeLineMirrorY, R.string.brushTypeArrow,  R.string.brushTypeArrow, 
			R.string.brushTypeArrow, R.string.brushTypeTriangle, R.string.brushTypeQuadrate, 
			R.string.brushTypeLine, R.string.brushTypeLine, R.string.brushTypeLine,
			R.string.brushTypeLine, R.string.brushTypeLine, R.string.brushTypeLine, 
			R.string.brushTypeLine, R.string.brushTypeSketch, R.string.brushTypeRainbow, 			
			R.string.brushTypeQuote,  R.string.brushTypeRibbon, R.string.brushTypeRibbon, 
			R.string.brushTypeRibbon, R.string.brushTypeRibbon, R.string.brushTypeRibbon,
			R.string.brushTypeRibbon, R.string.brushTypeRibbon, R.string.brushTypeRibbon,
			R.string.brushTypeNeon,
			R.string.brushTypeLine, R.string.brushTypeLine, R.string.brushTypeLine, 
			R.string.brushTypeLine, R.string.textText, R.string.textText,		
			R.string.textText, R.string.textText, R.string.textText, 
			R.string.textText, R.string.textText, R.string.textText, 		
			R.string.brushTypeEffectGrayscale, R.string.brushTypeEffectInvert,
			R.string.brushTypeFill, R.string.brushTypeEffectFlip, R.string.brushTypeEffectFlip,			
			R.string.brushTypeEffectSepia, R.string.brushTypeEffectMirror, R.string.brushTypeEffectMirror,
			R.string.brushTypeEffectStamp, R.string.brushTypeEffectStamp, R.string.brushTypeEffectStamp,
			R.string.brushTypeEffectStamp, R.string.brushTypeEffectBlur, R.string.brushTypeSketch,
			R.string.brushTypeEffectLens
	};
	
	
	/**
	 * Preview images, indexed by the same brush number as brushtype; both tables hold 73 entries
	 * (0 to 72), and every value in the two maps must stay below that length.
	 */
	public final static int[] img = {			
			R.drawable.doodle_settings_line , R.drawable.doodle_settings_emboss, R.drawable.doodle_settings_blur, 
			R.drawable.doodle_settings_fill , R.drawable.imgerase , R.drawable.doodle_settings_neon,			
			R.drawable.doodle_settings_rainbow,  R.drawable.doodle_settings_rect, R.drawable.doodle_settings_oval, 
			R.drawable.doodle_settings_circlel, R.drawable.doodle_settings_direct_line, R.drawable.doodle_settings_simple_circles, 
			R.drawable.doodle_settings_simple_rects, R.drawable.doodle_settings_simple_stars, R.drawable.doodle_settings_filled_oval, 
			R.drawable.doodle_settings_filled_rect, R.drawable.doodle_settings_snowflake, R.drawable.doodle_settings_heart, 
			R.drawable.doodle_settings_simple_smile, R.drawable.doodle_settings_simple_flower, R.drawable.doodle_settings_simple_linemirrorx, 
			R.drawable.doodle_settings_simple_linemirrory, R.drawable.doodle_settings_arrow, R.drawable.doodle_settings_arrow2, 
			R.drawable.doodle_settings_arrow3, R.drawable.doodle_settings_triangle, R.drawable.doodle_settings_quadrate, 
			R.drawable.doodle_settings_line_circle_tail, R.drawable.doodle_settings_line_circle_ends, R.drawable.doodle_settings_line_arrow_tail, 
			R.drawable.doodle_settings_line_arrow_ends, R.drawable.doodle_settings_line_rected_tail, R.drawable.doodle_settings_line_rected_ends, 
			R.drawable.doodle_settings_line_dash_effect, R.drawable.doodle_settings_line_sketch, R.drawable.doodle_settings_line_rainbow, 
			R.drawable.doodle_settings_rect_quote, R.drawable.doodle_settings_ribbon_vert_1, R.drawable.doodle_settings_ribbon_vert_2, 
			R.drawable.doodle_settings_ribbon_vert_grad_1, R.drawable.doodle_settings_ribbon_vert_grad_2, R.drawable.doodle_settings_ribbon_horiz_1, 
			R.drawable.doodle_settings_ribbon_horiz_2, R.drawable.doodle_settings_ribbon_horiz_grad_1, R.drawable.doodle_settings_ribbon_horiz_grad_2, 
			R.drawable.doodle_settings_line_neon, R.drawable.doodle_settings_lines_fromcenter, R.drawable.doodle_settings_lines_vertical, 
			R.drawable.doodle_settings_lines_horizontal, R.drawable.doodle_settings_lines_asgrid, R.drawable.doodle_settings_text_simple_transparent,
			R.drawable.doodle_settings_text_simple, R.drawable.doodle_settings_text_direct_transparent, R.drawable.doodle_settings_text_direct,   
			R.drawable.doodle_settings_text_direct_blur, R.drawable.doodle_settings_text_simple_blur, R.drawable.doodle_settings_text_simple_emboss,
			R.drawable.doodle_settings_text_direct_emboss, R.drawable.doodle_settings_effect_grayscale, R.drawable.doodle_settings_effect_invert,
			R.drawable.doodle_settings_effect_fill, R.drawable.doodle_settings_effect_flip_x, R.drawable.doodle_settings_effect_flip_y,			
			R.drawable.doodle_settings_effect_sepia, R.drawable.doodle_settings_effect_mirror_x, R.drawable.doodle_settings_effect_mirror_y,
			R.drawable.doodle_settings_effect_stamp_circle_alfa, R.drawable.doodle_settings_effect_stamp_circle_opaque, 
			R.drawable.doodle_settings_effect_stamp_quad_opaque, R.drawable.doodle_settings_effect_stamp_quad_opaque, 
			R.drawable.doodle_settings_effect_stamp_quad_opaque, R.drawable.doodle_settings_effect_stamp_quad_opaque, 
			R.drawable.doodle_settings_effect_stamp_quad_opaque			
	};

	// Grid position -> brush number, for registered users
	public final static int[] brush_map =  {
			0,1,2,3,5,45,6, 
			7,8,9,10,11,12,13,14,15,16,17,18,19,
			20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,
			38,39,40,41,42,43,44,46,47,48,49,50,51,
			55, 56, 52, 53, 54, 57, 58, 59, 60, 61, 
			62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72
	};
	
	// Grid position -> brush number, for the free version
	public final static int[] brush_map_free =  {
			0,1,2,3,5,45,6,
			7,8,9,10,11,12,13,14,15,16,17,18,19,
			20,21,22,23,    25,26,27,    29,    31,    33,34,    36,37, 39, 41,
			46,47,48, 51,
			55, 56, 52,54, 57,
			58, 59, 60, 61,
			64, 65, 66, 67, 69, 70
	};		
	
	/**
	 * 1 when R_Proxy.getPro() returned true in onCreate, else 0; it picks which map the adapter
	 * uses for both its count and its lookups.
	 */
	private int m_nRegistered = 0;
	
	/**
	 * The click handler calls this too, so after a tap mBrushType holds the picked brush rather
	 * than the one passed in.
	 */
	public void setBrushType(int aBrush){ mBrushType =aBrush; }	

	private final int MAX_BRUSHSIZE = 30;
	
	
	private int mBrushSize = 0;
	private int mBrushType = 0;
	
	/**
	 * Maps R_Proxy.getPro() to 1 or 0 for m_nRegistered.
	 */
	public int isRegistrationPresent(){ 
		return (R_Proxy.getPro()) ? 1 : 0;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brushsettingslayout);

		// Set before the adapter is attached, since getCount and getView read it to choose a map.
		m_nRegistered = isRegistrationPresent();		
		
		int brushType = 0;		
		Intent intent = getIntent();
		// A missing intent or extra leaves brush 0.
		if (intent!=null){ brushType = intent.getIntExtra(KEY_BRUSH_SETTINGS, 0);}
		
		setBrushType(brushType);
		
		final GridView gridview = findViewById(R.id.ObjectsListView01);
		gridview.setAdapter(new EfficientAdapter(this));
		
		// Default result for leaving by back; a tap replaces it with RESULT_FIRST_USER plus data.
		setResult(RESULT_OK);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();		
	}
	

    /**
     * Feeds the grid one cell per map entry, 72 with brush_map and 54 with brush_map_free, and
     * reuses recycled cell views through ViewHolder.
     */
    public class EfficientAdapter extends BaseAdapter {
    	public static final String BRUSHSETTINGS_ADAPTER = "BRUSH_SETTING_ADAPTER";
    	
    	final private Activity mParent;    	
    	private LayoutInflater mInflater;
    	public EfficientAdapter(Activity aParent){
    		mInflater = LayoutInflater.from(aParent);    		
    		mParent = aParent;
    	}
        /**
         * Every cell reports itself enabled; taps are handled by each cell's ImageButton listener
         * set in getView.
         */
        @Override
        public boolean isEnabled (int position){
        	return true;
        }

    	public int getCount(){
        	// Same test as getView, so the count and the lookups use one map and positions stay in
        	// range.
        	return  (m_nRegistered!=0)? brush_map.length: brush_map_free.length;
        }
        /**
         * Item and id are both just the grid position; the brush number is looked up in getView.
         */
        public Object getItem(int position){
            return position;
        }
        public long getItemId(int position){
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A cell view is inflated only when there is nothing to recycle; its child lookups are
            // cached in a ViewHolder kept as the view's tag, so recycled views skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.brusheffectslistview, null);
                holder = new ViewHolder();
                holder.imageView1 = convertView.findViewById(R.id.ImageButton1);
                holder.text = convertView.findViewById(R.id.TextView1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Example: grid position 4 gives brush 5 in either map, so the cell shows img[5] and
            // brushtype[5]; position 5 gives brush 45, the second neon entry.
            final int real_brush_num = (m_nRegistered!=0 )? brush_map[position] : brush_map_free[position];

            holder.imageView1.setImageResource(img[real_brush_num]);
            holder.imageView1.setBackgroundResource(R.drawable.brush_settings_button_bg_selector);
            holder.text.setText(brushtype[real_brush_num]);
            // A fresh listener is set on every call because a recycled view still carries the
            // listener of an earlier position; the captured real_brush_num ties each cell to its
            // own brush.
            holder.imageView1.setOnClickListener(new View.OnClickListener() {            	
                public void onClick(View v) {
                	setBrushType(real_brush_num);
                	Log.d(BRUSHSETTINGS_ADAPTER, "click. saving preferences. Brush = "+Integer.toString(mBrushType));
                	Intent data = new Intent();
                	data.putExtra(KEY_BRUSH_TYPE, mBrushType);
                	// RESULT_FIRST_USER tells the caller a brush was tapped, unlike the RESULT_OK
                	// default; the number travels under KEY_BRUSH_TYPE.
                	BrushSettings.this.setResult(RESULT_FIRST_USER, data);
                	// mBrushType was just set from real_brush_num, so the toast names the tapped
                	// brush.
                	Toast.makeText(mParent, brushtype[mBrushType], Toast.LENGTH_LONG).show();
                	BrushSettings.this.finish();
                }
            });
            return convertView;
        }
        /**
         * Cached child views of one grid cell.
         */
        public class ViewHolder {
            ImageButton imageView1;
            TextView text;
        }
    }	
	
}

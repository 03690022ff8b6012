package com.galvito.SketchwareIconPackManager;

public final class R {
	public static final class color {
		public static final int colorAccent=0x7f010000;
		public static final int colorControlHighlight=0x7f010001;
		public static final int colorControlNormal=0x7f010002;
		public static final int colorPrimary=0x7f010003;
		public static final int colorPrimaryDark=0x7f010004;
	}
	public static final class drawable {
		public static final int app_icon=0x7f020000;
		public static final int default_image=0x7f020001;
	}
	public static final class id {
		public static final int bbb=0x7f030000;
		public static final int bbl=0x7f030001;
		public static final int button_cancel=0x7f030002;
		public static final int button_save=0x7f030003;
		public static final int checkbox_hide=0x7f030004;
		public static final int edittext1=0x7f030005;
		public static final int ggb=0x7f030006;
		public static final int ggl=0x7f030007;
		public static final int imageview1=0x7f030008;
		public static final int linear1=0x7f030009;
		public static final int linear2=0x7f03000a;
		public static final int linear3=0x7f03000b;
		public static final int linear4=0x7f03000c;
		public static final int spinner1=0x7f03000d;
		public static final int textview1=0x7f03000e;
		public static final int textview5=0x7f03000f;
		public static final int textview6=0x7f030010;
		public static final int wwb=0x7f030011;
		public static final int wwl=0x7f030012;
	}
	public static final class layout {
		public static final int bbb=0x7f040000;
		public static final int editor=0x7f040001;
		public static final int extractor=0x7f040002;
		public static final int ggg=0x7f040003;
		public static final int main=0x7f040004;
		public static final int temp=0x7f040005;
		public static final int www=0x7f040006;
	}
	public static final class string {
		public static final int app_name=0x7f050000;
	}
	public static final class style {
		public static final int AppTheme=0x7f060000;
		public static final int FullScreen=0x7f060001;
		public static final int NoActionBar=0x7f060002;
		public static final int NoStatusBar=0x7f060003;
	}
}

package com.zalralia.minuterie;

public final class R {
    public static final class attr {
        public static final int Fond=0x7f010000;
    };
    public static final class color {
        public static final int fond1=0x7f040001;
        public static final int rouge=0x7f040000;
        public static final int texte=0x7f040002;
    };
    public static final class drawable {
        public static final int boutonpause=0x7f020000;
        public static final int boutonplay=0x7f020001;
        public static final int cinq=0x7f020002;
        public static final int deux=0x7f020003;
        public static final int fond=0x7f020004;
        public static final int huit=0x7f020005;
        public static final int iconehd=0x7f020006;
        public static final int moins=0x7f020007;
        public static final int neuf=0x7f020008;
        public static final int plus=0x7f020009;
        public static final int point=0x7f02000a;
        public static final int quatre=0x7f02000b;
        public static final int rond=0x7f02000c;
        public static final int rondb=0x7f02000d;
        public static final int sept=0x7f02000e;
        public static final int six=0x7f02000f;
        public static final int trois=0x7f020010;
        public static final int un=0x7f020011;
        public static final int zero=0x7f020012;
    };
    public static final class id {
        public static final int funA=0x7f070014;
        public static final int funB=0x7f070015;
        public static final int imageButton1=0x7f070003;
        public static final int imageButton10=0x7f070013;
        public static final int imageButton2=0x7f070004;
        public static final int imageButton3=0x7f070005;
        public static final int imageButton4=0x7f070006;
        public static final int imageButton5=0x7f07000e;
        public static final int imageButton6=0x7f07000f;
        public static final int imageButton7=0x7f070011;
        public static final int imageButton8=0x7f070012;
        public static final int imagePoint=0x7f07000a;
        public static final int imageViewDm=0x7f070008;
        public static final int imageViewDs=0x7f07000b;
        public static final int imageViewUm=0x7f070009;
        public static final int imageViewUs=0x7f07000c;
        public static final int mainLayout=0x7f070000;
        public static final int tableRow1=0x7f070002;
        public static final int tableRow2=0x7f070007;
        public static final int tableRow3=0x7f07000d;
        public static final int textView7=0x7f070001;
        public static final int textView8=0x7f070010;
    };
    public static final class layout {
        public static final int main=0x7f030000;
    };
    public static final class menu {
        public static final int menu=0x7f060000;
    };
    public static final class string {
        public static final int admob_id=0x7f050007;
        public static final int app_name=0x7f050001;
        public static final int funA=0x7f050003;
        public static final int funB=0x7f050004;
        public static final int hello=0x7f050000;
        public static final int sablier=0x7f050005;
        public static final int theme=0x7f050002;
        public static final int video=0x7f050006;
    };
    public static final class styleable {
        public static final int[] orig={
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.zalralia.minuterie.R.attr#Fond}
          attribute's value can be found in the {@link #orig} array.
         */
        public static final int orig_Fond=0;
    };
}

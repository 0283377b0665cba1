package com.parse.coroutines;

public final class R {
    private R() {
    }
    public static final class attr {
        private attr() {
        }
    }
    public static final class color {
        private color() {
        }
    }
    public static final class dimen {
        private dimen() {
        }
    }
    public static final class drawable {
        private drawable() {
        }
    }
    public static final class id {
        private id() {
        }
    }
    public static final class integer {
        private integer() {
        }
    }
    public static final class layout {
        private layout() {
        }
    }
    public static final class string {
        private string() {
        }
    }
    public static final class style {
        private style() {
        }
    }
    public static final class styleable {
        public static int[] Capability = { 2130969461, 2130969505 };
        public static int[] ColorStateListItem = { 16843173, 16843551, 16844359, 2130968623, 2130969175 };
        public static int[] FontFamily = { 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080 };
        public static int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969071, 2130969081, 2130969082, 2130969083, 2130969745 };
        public static int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        public static int[] GradientColorItem = { 16843173, 16844052 };
        private styleable() {
        }
    }
}

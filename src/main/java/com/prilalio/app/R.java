package com.prilalio.app;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int app_name = 0x7f10001c;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_vk_a = 0x7f0e0000;
        public static int ic_vk_b = 0x7f0e0001;
        public static int ic_vk_c = 0x7f0e0002;
        public static int ic_vk_d = 0x7f0e0003;
    }

    public static final class drawable {
        private drawable() {}
        public static int logo_3m          = 0x7f0800b5;
        public static int logo_adox        = 0x7f0800b6;
        public static int logo_agfa        = 0x7f0800b7;
        public static int logo_cinestill   = 0x7f0800b8;
        public static int logo_dupont      = 0x7f0800b9;
        public static int logo_ferrania    = 0x7f0800ba;
        public static int logo_foma        = 0x7f0800bb;
        public static int logo_fujifilm    = 0x7f0800bc;
        public static int logo_gevaert     = 0x7f0800bd;
        public static int logo_harman      = 0x7f0800be;
        public static int logo_ilford      = 0x7f0800bf;
        public static int logo_kodak       = 0x7f0800c0;
        public static int logo_konica      = 0x7f0800c1;
        public static int logo_lomography  = 0x7f0800c2;
        public static int logo_polaroid    = 0x7f0800c3;
        public static int logo_rollei      = 0x7f0800c4;
        public static int cam_8mm          = 0x7f080059;
        public static int cam_16mm         = 0x7f080057;
        public static int cam_35mm         = 0x7f080058;
        public static int icon_bg_a        = 0x7f0800b1;
        public static int icon_bg_b        = 0x7f0800b2;
        public static int icon_bg_c        = 0x7f0800b3;
        public static int icon_bg_d        = 0x7f0800b4;
    }

    public static final class font {
        private font() {}
        public static int great_vibes   = 0x7f090000;
        public static int kaushan_script = 0x7f090001;
    }
}

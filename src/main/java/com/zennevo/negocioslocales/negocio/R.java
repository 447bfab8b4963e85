package com.zennevo.negocioslocales.negocio;

/** Application resource ID constants. */
public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int company_logo = 2131165313;
    public static int ic_account = 2131165319;
    public static int ic_alert = 2131165320;
    public static int ic_bag = 2131165322;
    public static int ic_calendar = 2131165323;
    public static int ic_crown = 2131165332;
    public static int ic_delivery = 2131165333;
    public static int ic_earnings = 2131165334;
    public static int ic_edit = 2131165335;
    public static int ic_filter = 2131165336;
    public static int ic_help = 2131165337;
    public static int ic_history = 2131165338;
    public static int ic_home = 2131165339;
    public static int ic_info = 2131165340;
    public static int ic_notification = 2131165349;
    public static int ic_offers = 2131165350;
    public static int ic_orders = 2131165351;
    public static int ic_payment = 2131165352;
    public static int ic_prepare = 2131165353;
    public static int ic_products = 2131165354;
    public static int ic_route = 2131165355;
    public static int ic_scan = 2131165356;
    public static int ic_search = 2131165357;
    public static int ic_sort = 2131165359;
    public static int ic_staff = 2131165360;
    public static int ic_sync = 2131165361;
    public static int ic_verified = 2131165362;
    public static int icon_negocio = 2131165363;
    public static int illustration_business = 2131165364;
  }

  public static final class style {
    private style() {}

    public static int Theme_NegociosLocalesPanel = 2131690100;
  }

  public static final class xml {
    private xml() {}

    public static int document_camera_paths = 2131820544;
  }
}

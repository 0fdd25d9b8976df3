package com.my.warface.online.fps.pvp.action.shooter.resources;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int notif_icon = 2131231125;
  }

  public static final class integer {
    private integer() {}

    public static final int com_vk_sdk_AppId = 2131427333;
  }

  public static final class xml {
    private xml() {}

    public static final int merged_backup_rules = 2132082697;
  }
}

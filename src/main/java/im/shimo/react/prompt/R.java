package im.shimo.react.prompt;

public final class R {
  private R() {}

  public static final class color {

    public static int prompt_color = 2131100375;

    private color() {}
  }

  public static final class drawable {

    public static int edit_text_cursor = 2131230872;

    private drawable() {}
  }

  public static final class layout {

    public static int edit_text = 2131558448;

    private layout() {}
  }

  public static final class style {

    public static int ShimoAlertDialogStyle = 2131952038;

    public static int ShimoEditTextStyle = 2131952039;

    private style() {}
  }
}

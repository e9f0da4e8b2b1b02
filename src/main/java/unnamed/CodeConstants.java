package unnamed;

public interface CodeConstants {
    String CODE_19 = "19";
    String CODE_30 = "30";
}

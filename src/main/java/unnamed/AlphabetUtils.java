package unnamed;

/**
 * 提供字母表和数字表
 *
 */
public class AlphabetUtils {

	public static final char NUL_CHAR = (char) 0;

	public static String getLetters() {
		StringBuilder sb = new StringBuilder();
		char c = 'a';
		while (c != NUL_CHAR) {
			sb.append(c);
			if (c == 'z') {
				c = 'A';
			} else if (c == 'Z') {
				c = NUL_CHAR;
				break;
			} else {
				c++;
			}
		}
		return sb.toString();
	}

	public static String getDigits() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			sb.append(i);
		}
		return sb.toString();
	}

}

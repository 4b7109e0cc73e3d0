package com.ixbevel.gd_twitter_library;

public final class R {
	private R() {
	}

	public static final class id {
		private id() {
		}

		public static final int button = 0x7f090059;
		public static final int progressBar = 0x7f09023d;
	}

	public static final class layout {
		private layout() {
		}

		public static final int gd_twitter_login_activity_layout = 0x7f0c00ab;
		public static final int gd_twitter_share_activity_layout = 0x7f0c00ac;
	}
}

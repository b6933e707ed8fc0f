package com.dorrerio.optimisation;

/**
 * Guide PvE ou PvP d'une spécialisation : affiche l'extra "url" dans la WebView de Mr Robot.
 */
public class GuideActivity extends MrRobotActivity {

	@Override
	protected String url() {
		return getIntent().getStringExtra("url");
	}

	@Override
	protected Class<?> parentScreen() {
		return null;
	}
}

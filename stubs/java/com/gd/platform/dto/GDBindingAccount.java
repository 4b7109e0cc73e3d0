package com.gd.platform.dto;

/**
 * Stand-in for the platform SDK's account binding (not the real SDK): a guest has none.
 */
public class GDBindingAccount {
}

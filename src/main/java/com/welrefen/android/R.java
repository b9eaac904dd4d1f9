package com.welrefen.android;

public final class R {}

package com.brarenor.matriek;

import android.os.Bundle;

/**
 * The screen that MainActivity's floating action button opens.
 */
public class UltraDeep extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ultra_deep);
    }
}

package com.galvalio.HATMaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galvalio.HATForFree.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature screen that every form starts. The finger drawing is saved as sig.png in the
 * external_dir2 folder, where each form's PdfWrite reads it, and a RESULT_OK carrying "sigInfo"
 * tells the form to write its PDF. Cancel and Back return an intent without "sigInfo"; its extras
 * are never null, because the forms read data.getExtras() without a null check.
 */
public class CaptureSignature extends Activity {

    LinearLayout mContent;
    Signature mSignature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.signature);

        mContent = (LinearLayout) findViewById(R.id.linearLayout);
        mSignature = new Signature(this);
        mSignature.setBackgroundColor(Color.WHITE);
        mContent.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        Button mClear = (Button) findViewById(R.id.clear);
        Button mGetSign = (Button) findViewById(R.id.getsign);
        Button mCancel = (Button) findViewById(R.id.cancel);

        mClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mSignature.clear();
            }
        });
        mGetSign.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void cancel() {
        Intent i = new Intent();
        i.putExtra("status", "cancel");
        setResult(RESULT_CANCELED, i);
        finish();
    }

    /**
     * Creates both folders, since the forms write their PDF into external_dir and nothing else
     * creates it, then writes the drawing area as sig.png into external_dir2.
     */
    private void save() {
        File root = Environment.getExternalStorageDirectory();
        File sigDir = new File(root, getResources().getString(R.string.external_dir2));
        new File(root, getResources().getString(R.string.external_dir)).mkdirs();
        sigDir.mkdirs();

        Bitmap bitmap = Bitmap.createBitmap(mSignature.getWidth(), mSignature.getHeight(),
                Bitmap.Config.ARGB_8888);
        mSignature.draw(new Canvas(bitmap));
        try {
            FileOutputStream out = new FileOutputStream(new File(sigDir, "sig.png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Toast.makeText(getBaseContext(), "Signature could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent i = new Intent();
        i.putExtra("sigInfo", "saved");
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * The drawing area: each touch gesture adds a stroke to one path, drawn in black.
     */
    class Signature extends View {

        private final Paint paint = new Paint();
        private final Path path = new Path();

        Signature(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(6f);
        }

        void clear() {
            path.reset();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(x, y);
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }
    }
}

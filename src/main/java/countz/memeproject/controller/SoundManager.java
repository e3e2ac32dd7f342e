/*
 * Plays the game's sound effects through a single static SoundPool that the whole app shares. The
 * constructor builds the pool for the running API level and loads nine raw sounds into sm.
 * playSound takes one of the index constants, and tiraSom and colocaSom switch between normal and
 * zero volume. Because the pool and flags are static, each new instance replaces the pool for
 * every caller.
 */
package countz.memeproject.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import countz.memeproject.R;

public class SoundManager extends Activity {

    public static SoundPool mSoundPool;
    static int [] sm;
    static Context activity;
    public static int musicaTocando;


    /**
     * These are indices into sm and must match the order of the loads in carregaSom.
     */
    public static int  SOMDOBOTAO = 0;
    public static int SOMDEAPAGAR = 1;
    public static int MAXIMIZA = 2;
    public static int MINIMIZA = 3;
    public static int MENUCLICK = 4;
    public static int WIN = 5;
    public static int COIN = 6;
    public static int FAIL = 7;
    public static int ALIEN = 8;

    public static boolean somAtivado = true;

    public SoundManager(Context activity) {
        this.activity = activity;
        createSoundPool();
        carregaSom();
    }
    protected void carregaSom(){

        // Nine slots cover indices 0 to 8, that is SOMDOBOTAO through ALIEN.
        sm = new int[9];
        //Ballon
        sm[0] = mSoundPool.load(activity, R.raw.ballon,1 );

        //Erase
        sm[1] = mSoundPool.load(activity,  R.raw.erase,1 );

        //Maximiza
        sm[2] = mSoundPool.load(activity,  R.raw.maximiza,1 );

        //Minimiza
        sm[3] = mSoundPool.load(activity,  R.raw.minimiza,1 );

        //Menu Click
        sm[4] = mSoundPool.load(activity,  R.raw.menuclick,1 );

        //WIN
        sm[5] = mSoundPool.load(activity,  R.raw.win,1 );
        //Coins
        sm[6] = mSoundPool.load(activity, R.raw.coin,1 );

        //FAIL
        sm[7] = mSoundPool.load(activity, R.raw.fail,1 );

        //ALIEN QUIZ TITULO
        sm[8] = mSoundPool.load(activity, R.raw.alien4,1 );








    }
    protected  void createSoundPool(){
        // SoundPool.Builder needs API 21, so older devices use the constructor with 10 streams on
        // STREAM_MUSIC.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)

            createSoundPoolWithBuilder();

        else

            createSoundPoolWithConstructor();

        carregaSom();
        // Loading is asynchronous, and a sound played before its load completes may not be heard,
        // because this listener does nothing.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {


            }
        });

    }

    @TargetApi(21)
    protected void createSoundPoolWithBuilder(){
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .build();
    }

    protected void createSoundPoolWithConstructor(){
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);

    }


    /**
     * autoPause pauses every active stream in the shared pool.
     */
    public static void pause(){
        mSoundPool.autoPause();
    }

    /**
     * Plays at 0.25 volume on both channels with priority 1, no loop and normal rate, and keeps
     * the stream id in musicaTocando. An index outside 0 to 8 throws inside the try, and the
     * exception is printed.
     */
    public  static void playSound(int i){

        try {

            if (somAtivado) {
                if (mSoundPool != null) {
                   musicaTocando = mSoundPool.play(sm[i], 0.25f, 0.25f, 1, 0, 1f);

                }

            } else {
                //MUTE
                if (mSoundPool != null) {
                    // The muted path still calls play, but at zero volume, and does not update
                    // musicaTocando.
                    mSoundPool.play(sm[i], 0.0f, 0.0f, 1, 0, 0f);

                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * The flag is static, so muting affects every later playSound call anywhere in the app.
     */
    public static void tiraSom(){
        somAtivado = false;
    }
    public static void colocaSom(){
        somAtivado = true;
    }

}

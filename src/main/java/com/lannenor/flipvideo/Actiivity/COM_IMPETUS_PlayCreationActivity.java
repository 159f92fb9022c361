package com.lannenor.flipvideo.Actiivity;

/**
 * Plays the creation tapped in the grid.
 */
public class COM_IMPETUS_PlayCreationActivity extends COM_IMPETUS_PlayActivity {

    @Override
    String videoPath() {
        return COM_IMPETUS_Utill.creationList.get(COM_IMPETUS_Utill.position);
    }
}

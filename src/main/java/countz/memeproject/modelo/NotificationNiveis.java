/*
 * Holds a notification int array, one int for each of six groups, grupo1 to grupo6, and a zerou
 * int, all exposed through plain accessors. Every instance starts with the ints at 0 and the array
 * null.
 */
package countz.memeproject.modelo;

import countz.memeproject.db.BancoDeGrupos;

public class NotificationNiveis {

    private int [] notification;
    private int grupo1;
    private int grupo2;
    private int grupo3;
    private int grupo4;
    private int grupo5;
    private int grupo6;
    private int zerou;

    /**
     * Each construction creates a local BancoDeGrupos and calls criandoGrupos on it. Nothing from
     * that object is kept in this one's fields, so building one has that side effect and no stored
     * result.
     */
    public NotificationNiveis(){
        BancoDeGrupos bdGrupos = new BancoDeGrupos();
        bdGrupos.criandoGrupos();
    }

    public int getGrupo1() {
        return grupo1;
    }

    public void setGrupo1(int grupo1) {
        this.grupo1 = grupo1;
    }

    public int getGrupo2() {
        return grupo2;
    }

    public void setGrupo2(int grupo2) {
        this.grupo2 = grupo2;
    }

    public int getGrupo3() {
        return grupo3;
    }

    public void setGrupo3(int grupo3) {
        this.grupo3 = grupo3;
    }

    public int getGrupo4() {
        return grupo4;
    }

    public void setGrupo4(int grupo4) {
        this.grupo4 = grupo4;
    }

    public int getGrupo5() {
        return grupo5;
    }

    public void setGrupo5(int grupo5) {
        this.grupo5 = grupo5;
    }

    public int getGrupo6() {
        return grupo6;
    }

    public void setGrupo6(int grupo6) {
        this.grupo6 = grupo6;
    }

    public int getZerou() {
        return zerou;
    }

    public void setZerou(int zerou) {
        this.zerou = zerou;
    }

    /**
     * Returns the array itself, so changes the caller makes show up in this object.
     */
    public int[] getNotification() {
        return notification;
    }

    public void setNotification(int[] notification) {
        this.notification = notification;
    }

}

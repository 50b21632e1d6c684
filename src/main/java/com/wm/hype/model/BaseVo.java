/*
 * Wraps a server reply in one envelope of message, status code and typed payload, which Gson fills
 * from the JSON keys "message", "status" and "data". Model classes supply Gson Type tokens that
 * fix the payload type, and callers check isOK before reading getData. getMessage turns the stored
 * text into what the user sees: it falls back to a string resource when the text is empty, then
 * swaps in a German translation from a fixed lookup table when the saved language type is "de".
 * showMessage puts that same result in an alert dialog.
 */
package com.wm.hype.model;

import android.app.Activity;
import android.text.TextUtils;

import com.app.hypefestival.R;
import com.google.gson.annotations.SerializedName;
import com.wm.hype.MyApplication;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DialogHelper;

import java.io.Serializable;
import java.util.HashMap;

/**
 * T only fixes what getData returns, so Gson needs the full generic Type, such as one from a
 * TypeToken, to build the right payload object.
 */
public class BaseVo<T> implements Serializable {

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no "data" key or when the envelope was built by error().
     */
    @SerializedName("data")
    private T data;

    /**
     * Stays 0 when the JSON has no "status" key, which isOK treats as failure.
     */
    @SerializedName("status")
    private int status;


    /**
     * Maps exact English server messages to German text; HashMap lookup uses exact, case-sensitive
     * equality, so a message that differs by one character or a trailing space is shown
     * untranslated. Being static, it is shared by all instances and is not written out by Java
     * serialization.
     */
    private static HashMap<String, String> LANG = new HashMap<String, String>();

    static {
        // Filled once when the class loads; a repeated key would keep only its last value. Many
        // values use non-breaking space escapes so the German text does not wrap between those
        // words.
        LANG.put("Something went wrong", "Etwas ist schief gelaufen");
        LANG.put("Success", "Erfolgreich");
        LANG.put("Whoops! Something went wrong there. Please try again later", "Upps! Etwas lief schief. Versuche es später noch einmal.");
        LANG.put("Unauthoritative Information", "Unautoritative\u00a0Informationen");
        LANG.put("Device session not saved successfully", "Ger\u00e4tesitzung\u00a0nicht\u00a0erfolgreich\u00a0gespeichert");
        LANG.put("Image uploaded Successfully", "Bild\u00a0erfolgreich\u00a0hochgeladen");
        LANG.put("Not valid contentNicht g\u00fcltiger Inhalt ", "Kein\u00a0g\u00fcltiger\u00a0Inhalt\u00a0");
        LANG.put("No data found to upload", "Keine\u00a0Dateien\u00a0zum\u00a0Hochladen\u00a0gefunden");
        LANG.put("User id is invalid", "Benutzer-ID\u00a0ist\u00a0ung\u00fcltig\u00a0");
        LANG.put("No data found", "Keine Daten gefunden");
        LANG.put("Please check your email for new password", "Bitte\u00a0\u00fcberpr\u00fcfen\u00a0Sie\u00a0Ihre\u00a0E-Mail\u00a0f\u00fcr\u00a0ein\u00a0neues\u00a0Passwort.");
        LANG.put("Email not sent please try again later", "E-Mail\u00a0nicht\u00a0gesendet, bitte\u00a0versuchen\u00a0Sie\u00a0es\u00a0sp\u00e4ter\u00a0noch\u00a0einmal.\u00a0");
        LANG.put("ok", "OK");
        LANG.put("Professional successfully attached to your favourite list. You can now directly review it from your dashboard", "Professional\u00a0erfolgreich\u00a0in\u00a0Ihre\u00a0Favoritenliste\u00a0angeh\u00e4ngt.\u00a0Sie\u00a0k\u00f6nnen es\u00a0jetzt\u00a0direkt\u00a0von\u00a0Ihrem\u00a0Dashboard\u00a0aus\u00a0einsehen.\u00a0");
        LANG.put("Your data successfully updated", "Ihre\u00a0Daten\u00a0wurden\u00a0erfolgreich\u00a0aktualisiert\u00a0");
        LANG.put("User deleted by admin.", "Benutzer\u00a0vom\u00a0Admin\u00a0gel\u00f6scht\u00a0");
        LANG.put("Professional successfully removed from your favourite list", "Professional\u00a0erfolgreich\u00a0aus\u00a0Ihrer\u00a0Favoritenliste\u00a0entfernt\u00a0");
        LANG.put("Professional favourite failed.Please try again", "Professioneller\u00a0Favorit\u00a0fehlgeschlagen.\u00a0Bitte\u00a0versuchen\u00a0Sie\u00a0es erneut.");
        LANG.put("Professional Id is invalid", "Professional\u00a0Id\u00a0ist\u00a0ung\u00fcltig\u00a0");
        LANG.put("Schedule successfully attached to your favourite list. You can now directly review it from your dashboard", "Zeitplan\u00a0erfolgreich\u00a0an\u00a0Ihre\u00a0Favoritenliste\u00a0angeh\u00e4ngt.\u00a0Sie\u00a0k\u00f6nnen\u00a0es jetzt\u00a0direkt\u00a0von\u00a0Ihrem\u00a0Dashboard\u00a0aus\u00a0einsehen.");
        LANG.put("Schedule successfully removed from your favourite list", "Zeitplan\u00a0erfolgreich\u00a0aus\u00a0Ihrer\u00a0Favoritenliste\u00a0entfernt\u00a0");
        LANG.put("Schedule favourite failed.Please try again", "Zeitplan\u00a0Favorit\u00a0fehlgeschlagen.\u00a0Bitte\u00a0versuchen\u00a0Sie\u00a0es\u00a0erneut.\u00a0");
        LANG.put("Not found", "Nicht\u00a0gefunden\u00a0");
        LANG.put("Stage id is invalid", "Stage-ID\u00a0ist\u00a0ung\u00fcltig\u00a0");
        LANG.put("Your data has been deleted successfully", "Ihre\u00a0Daten\u00a0wurden\u00a0erfolgreich\u00a0gel\u00f6scht.\u00a0");
        LANG.put("Your data successfully saved", "Ihre\u00a0Daten wurden\u00a0erfolgreich\u00a0gespeichert\u00a0");
        LANG.put("Successfully logout", "Erfolgreich\u00a0ausgeloggt");
        LANG.put("Login successfully", "Erfolgreich\u00a0eingeloggt");
        LANG.put("Oops! Account authorization restricted by adminstrator.Please contact him to continue", "Ups!\u00a0Account-Autorisierung\u00a0durch\u00a0Administrator\u00a0eingeschr\u00e4nkt, bitte\u00a0kontaktieren\u00a0Sie\u00a0ihn,\u00a0um\u00a0fortzufahren.\u00a0");
        LANG.put("User email is not verified.Please verify email first", "Benutzer-E-Mail\u00a0ist\u00a0nicht\u00a0verifiziert.");
        LANG.put("User does not exist", "Benutzer\u00a0existiert\u00a0nicht\u00a0");
        LANG.put("User successfully signed up. Please check your email and verify your account, before login", "Benutzer\u00a0erfolgreich\u00a0angemeldet.\u00a0Bitte\u00a0\u00fcberpr\u00fcfen\u00a0Sie\u00a0Ihre\u00a0E-Mail-Adresse\u00a0und\u00a0Ihr\u00a0Konto, bevor\u00a0Sie\u00a0sich\u00a0einloggen.\u00a0");
        LANG.put("User email already exist.Please enter correct email address", "Benutzer-E-Mail\u00a0ist\u00a0bereits\u00a0vorhanden, bitte\u00a0geben\u00a0Sie\u00a0die\u00a0korrekteE-Mail-Adresse\u00a0ein.\u00a0");
        LANG.put("User name already exist.Please enter correct user name", "Benutzername\u00a0existiert\u00a0bereits, bitte\u00a0geben\u00a0Sie\u00a0den\u00a0korrektenBenutzernamen\u00a0ein.\u00a0");
        LANG.put("Please try again", "Bitte\u00a0versuchen\u00a0Sie\u00a0es\u00a0erneut\u00a0");
        LANG.put("Request successfully processed", "Antrag\u00a0erfolgreich\u00a0bearbeitet\u00a0");
        LANG.put("Oops! notification mode change failed,could not set the request, Please try again", "Oops!\u00a0Benachrichtigungs\u00e4nderung\u00a0fehlgeschlagen,\u00a0es konnte die\u00a0Anforderung\u00a0nicht\u00a0gesetzt werden,\u00a0Bitte\u00a0versuchen\u00a0Sie\u00a0es\u00a0erneut.\u00a0");
        LANG.put("Vendor successfully attached to your favourite list. You can now directly review it from your dashboard", "Austeller erfolgreich\u00a0in\u00a0Ihre\u00a0Favoritenliste\u00a0angeh\u00e4ngt.\u00a0Sie\u00a0k\u00f6nnen es\u00a0jetzt\u00a0direkt\u00a0von\u00a0Ihrem\u00a0Dashboard\u00a0aus\u00a0einsehen.\u00a0");
        LANG.put("Vendor successfully removed from your favourite list", "Austeller\u00a0erfolgreich\u00a0aus\u00a0Ihrer\u00a0Favoritenliste\u00a0entfernt");
        LANG.put("Vendor favourite failed.Please try again", "Austeller\u00a0Favorit\u00a0fehlgeschlagen.\u00a0Bitte\u00a0versuchen\u00a0Sie\u00a0es\u00a0erneut.\u00a0");
        LANG.put("Vendor Id is invalid", "Aussteller-ID\u00a0ist\u00a0ung\u00fcltig\u00a0");
        LANG.put("Internet connection appears to be offline", "Die Internetverbindung scheint offline zu sein");
        LANG.put("Please enter valid Email id", "Bitte geben Sie eine gültige E-Mail-ID ein");
        LANG.put("Invalid url path", "Ungültiger URL-Pfad");
        LANG.put("Error!!", "Error!!!");
        LANG.put("Bad Request", "Ungültige Anforderung");
        LANG.put("Notification is on Now", "Die Benachrichtigung ist jetzt aktiviert");
        LANG.put("Notification is off Now", "Die Benachrichtigung ist jetzt deaktiviert");
    }

    /**
     * Builds a failed envelope locally with status 500 and no payload, so isOK returns false and
     * getMessage still shows or translates the given text; a null or empty message falls back to
     * the generic string resource. It returns the raw type, so assigning it to a typed BaseVo is
     * an unchecked conversion.
     */
    public static BaseVo error(String message) {
        BaseVo vo = new BaseVo();
        vo.setMessage(message);
        vo.setStatus(500);
        return vo;
    }

    public T getData() {
        return data;
    }

    /**
     * Resolves the text in three steps: take the stored message, fall back if it is empty, then
     * translate only for German. Example: stored "Success" with language type "de" returns
     * "Erfolgreich"; with any other type it returns "Success" unchanged.
     */
    public String getMessage() {
        String message = this.message;
        // TextUtils.isEmpty covers both null and "", so a missing message never reaches the lookup
        // as null.
        if (TextUtils.isEmpty(message)) {
            message = MyApplication.getStringById(R.string.something_went_wrong);
        }
        // Read from preferences on every call, so a language change affects messages shown
        // afterwards without rebuilding this object.
        String lang = AppPrefs.getLanguageType(MyApplication.getAppContext());
        if (lang.equalsIgnoreCase("de")) {
            // The fallback resource text also passes through this lookup and is translated only if
            // it equals a key exactly; a message with no translation falls through to the original
            // text.
            String text = LANG.get(message);
            if (!TextUtils.isEmpty(text))
                return text;
        }
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only an exact 200 counts as success; other 2xx codes, the default 0 and the 500 from error()
     * all return false.
     */
    public boolean isOK() {
        return status == 200;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Uses the same text getMessage returns, so the German lookup and the empty-message fallback
     * apply to dialogs too.
     */
    public void showMessage(Activity activity) {
        DialogHelper.showAlert(activity, getMessage());
    }

}

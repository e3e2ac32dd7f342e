/*
 * Stores the game's state in an SQLite database named "memes" and maps its rows to and from the
 * model objects. On first creation it builds six tables (Niveis, Usuario, LinhaResposta, Botao,
 * Enigma, NotificationNiveis) and seeds levels, one player, enigmas and one all-zero notification
 * row. onUpgrade then brings older databases to version 9 through cumulative steps that add
 * columns, rebuild tables and rewrite the answers of particular levels. Usuario and
 * NotificationNiveis are handled as single-row tables: reads take the first row and updates pass
 * no where clause, so they touch every row. A level is read back through three queries on the same
 * id: its Niveis row, its LinhaResposta rows and its Botao rows.
 */
package countz.memeproject.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import countz.memeproject.Util.RandomizeLetters;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.db.BancoDeEnigmas;
import countz.memeproject.db.BancoDeGrupos;
import countz.memeproject.db.BancoDeMemes;
import countz.memeproject.modelo.Botao;
import countz.memeproject.modelo.Enigma;
import countz.memeproject.modelo.Grupo;
import countz.memeproject.modelo.LinhaResposta;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.NotificationNiveis;
import countz.memeproject.modelo.Usuario;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Android calls onCreate when the database file does not exist yet, and onUpgrade when the stored
 * schema version is lower than the one passed to the super constructor.
 */
public class MemeDAO extends SQLiteOpenHelper{

    /**
     * Supplies the level lists used both for the first seed and for the level rebuild and
     * additions inside onUpgrade.
     */
    private BancoDeMemes bdMemes;
    private BancoDeGrupos bdGrupos;
    /**
     * Supplies the enigma rows seeded by onCreate and by the version-5 upgrade step.
     */
    private BancoDeEnigmas bdEnigmas;

    public MemeDAO(Context context){
        // Version 9 is the schema version that onUpgrade migrates to; raising it means adding a
        // matching oldVersion block there, because existing installs only ever run onUpgrade,
        // never onCreate again. The null factory selects the default cursor.
        super(context, "memes", null, 9);
        bdMemes = new BancoDeMemes();
        bdGrupos = new BancoDeGrupos();
        bdEnigmas = new BancoDeEnigmas();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Niveis has no primary key, so nothing in the schema stops two rows from sharing an id;
        // every lookup and update by id relies on the seed lists giving each level its own id.
        String sql ="CREATE TABLE Niveis (id INTEGER, resposta TEXT NOT NULL, " +
                "respostasemespaco TEXT NOT NULL, tipo TEXT NOT NULL, " +
                "comprolixeira INTEGER, dica TEXT NOT NULL, comprodica INTEGER, concluido INTEGER)";
        db.execSQL(sql);
        // Usuario has no key either; the code keeps a single player row, inserted by
        // insereNovoJogador, and updates it with no where clause.
        String sqlUsuario = "CREATE TABLE Usuario (dinheiro INTEGER, nivel INTEGER, premium INTEGER, reward TEXT, rewardfechado TEXT, id TEXT, gratisfechado TEXT, zerouenviado INTEGER)";
        db.execSQL(sqlUsuario);
        // Holds the answer letters recorded for a level, linked to it only through idnivel; rows
        // are appended by insereLinhaResposta and read back by buscaNivel.
        String sqlLinhaResposta ="CREATE TABLE LinhaResposta (idnivel INTEGER, indexdalinha INTEGER, letra TEXT NOT NULL, destaque INTEGER, indexdobotao INTEGER)";
        db.execSQL(sqlLinhaResposta);
        // Holds a level's letter buttons, again linked by idnivel; destaque is TEXT here, while
        // LinhaResposta stores its destaque as INTEGER.
        String sqlBotao ="CREATE TABLE Botao (idnivel INTEGER, idbotao TEXT, letra TEXT NOT NULL, aparece INTEGER, destaque TEXT)";
        db.execSQL(sqlBotao);
        String sqlEnigma = "CREATE TABLE Enigma (idenigma INTEGER, enigmajogado TEXT, pegoubau integer)";
        db.execSQL(sqlEnigma);
        // One flag per group in grupo1 to grupo6, filled from indices 0 to 5 of the
        // NotificationNiveis array by dadosNiveis, plus a separate zerou value.
        String sqlNotificacoes = "CREATE TABLE NotificationNiveis (grupo1 INTEGER, grupo2 INTEGER, grupo3 INTEGER, grupo4 INTEGER, grupo5 INTEGER, grupo6 INTEGER, zerou INTEGER)";
        db.execSQL(sqlNotificacoes);

        // Seeding must follow the CREATE statements above. insereMemes does not write
        // comprolixeira, so that column starts as NULL for every seeded level.
        insereMemes(bdMemes.criandoMemes(), db);
        insereNovoJogador(db);
        insereNovosEnigma(bdEnigmas.criandoEnigmas(),db);
        insereNotificacoes(db);

    }

    /**
     * The blocks are independent ifs, not else-ifs, so a database at version 3 runs every block
     * from version 4 to version 9 in order, and each block assumes the schema the earlier blocks
     * left behind. SQLiteOpenHelper runs this method inside a transaction, so an exception that
     * escapes it rolls the whole upgrade back and leaves the stored version unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        if (oldVersion < 4){
            // The ALTER throws if the column is already present; the empty catch lets the rest of
            // this step carry on either way.
            try {
                String sql = "ALTER TABLE Usuario ADD id TEXT";
                db.execSQL(sql);
            }catch (Exception e){

            }
            Usuario u = new Usuario();
            String sqlUsuario = "SELECT * FROM Usuario";
            Cursor cursor = db.rawQuery(sqlUsuario, null);
            try {
                // When the table is empty, u keeps the defaults of a new Usuario and its id stays
                // whatever that constructor gives.
                if (cursor.getCount() > 0) {

                    cursor.moveToFirst();
                    u.setNivel(cursor.getInt(cursor.getColumnIndex("nivel")));
                    u.setDinheiro(cursor.getInt(cursor.getColumnIndex("dinheiro")));
                    u.setPremium(cursor.getInt(cursor.getColumnIndex("premium")));
                    u.setTempoVideoRewardAssistido(cursor.getString(cursor.getColumnIndex("reward")));
                    u.setTempoVideoRewardFechado(cursor.getString(cursor.getColumnIndex("rewardfechado")));
                    u.setId(cursor.getString(cursor.getColumnIndex("id")));
                }
            } finally {
                cursor.close();
            }


            if (u.getId()==null) {
                u.setId(UUID.randomUUID().toString());
                // Only the id is written: the columns of later versions do not exist yet here.
                ContentValues dados = new ContentValues();
                dados.put("id", u.getId());
                // A null where clause updates every row of Usuario, which is the single player
                // row.
                db.update("Usuario", dados, null, null);
            }
            // Reloads level 78, gives it a new answer and letter pool, and writes it back. When no
            // row has id 78, nivel keeps its defaults and the update's where clause matches
            // nothing.
            Nivel nivel = new Nivel();
            String sql = "SELECT * FROM Niveis WHERE id=78";
            System.out.println(sql);

            Cursor c = db.rawQuery(sql, null);
            try {
                if(c.getCount() > 0){
                    c.moveToFirst();
                    nivel.setNivelId(c.getInt(c.getColumnIndex("id")));
                    nivel.setResposta(c.getString(c.getColumnIndex("resposta")));
                    nivel.setRespostaSemEspaco(c.getString(c.getColumnIndex("respostasemespaco")));
                    nivel.setTipo(c.getString(c.getColumnIndex("tipo")));
                    nivel.setComproLixeira(c.getInt(c.getColumnIndex("comprolixeira")));
                    nivel.setDica(c.getString(c.getColumnIndex("dica")));
                    nivel.setComproDica(c.getInt(c.getColumnIndex("comprodica")));
                }
            } finally{
                c.close();
            }

            System.out.println("Atualizado " + nivel.getResposta());
            nivel.setResposta("EITA GIOVANA");
            nivel.setRespostaSemEspaco("EGAAMIKIRANOESYVITITOACL");
            // The level is passed to RandomizeLetters after its new answer and pool are set and
            // before its fields are copied into the update, so whatever that call changes on nivel
            // is what gets stored.
            RandomizeLetters.RandomizeLetter(nivel);
            // comprolixeira and concluido are not put here, so the update leaves those two columns
            // as they were.
            ContentValues dados = new ContentValues();
            dados.put("id", nivel.getNivelId());
            dados.put("resposta", nivel.getResposta());
            dados.put("respostasemespaco", nivel.getRespostaSemEspaco());
            dados.put("tipo", nivel.getTipo());
            dados.put("dica", nivel.getDica());
            dados.put("comprodica", nivel.getComproDica());
            String args = " id=78";
            db.update("Niveis", dados, args, null);



            // Same rewrite for level 145, without the RandomizeLetters call, so the pool below is
            // stored exactly as written.
            Nivel nivelSegundo = new Nivel();
            sql = "SELECT * FROM Niveis WHERE id=145";
            System.out.println(sql);
            c = db.rawQuery(sql, null);
            try {
                if(c.getCount() > 0){
                    c.moveToFirst();
                    nivelSegundo.setNivelId(c.getInt(c.getColumnIndex("id")));
                    nivelSegundo.setResposta(c.getString(c.getColumnIndex("resposta")));
                    nivelSegundo.setRespostaSemEspaco(c.getString(c.getColumnIndex("respostasemespaco")));
                    nivelSegundo.setTipo(c.getString(c.getColumnIndex("tipo")));
                    nivelSegundo.setComproLixeira(c.getInt(c.getColumnIndex("comprolixeira")));
                    nivelSegundo.setDica(c.getString(c.getColumnIndex("dica")));
                    nivelSegundo.setComproDica(c.getInt(c.getColumnIndex("comprodica")));
                }
            } finally {
                c.close();
            }
            System.out.println("Atualizado " + nivelSegundo.getResposta());
            nivelSegundo.setResposta("QUE VIAGEM E ESSA VEI");
            nivelSegundo.setRespostaSemEspaco("QKUSCAEEIMLAAAIVGSVSEEEV");

            ContentValues dadosSegundo = new ContentValues();
            dadosSegundo.put("id", nivelSegundo.getNivelId());
            dadosSegundo.put("resposta", nivelSegundo.getResposta());
            dadosSegundo.put("respostasemespaco", nivelSegundo.getRespostaSemEspaco());
            dadosSegundo.put("tipo", nivelSegundo.getTipo());
            dadosSegundo.put("dica", nivelSegundo.getDica());
            dadosSegundo.put("comprodica", nivelSegundo.getComproDica());
            args = " id=145";
            db.update("Niveis", dadosSegundo, args, null);

        }

        // Adds the two player columns introduced in version 5. Both ALTERs share one try, so if
        // the first throws, the second is skipped; the version-8 step adds zerouenviado again in
        // its own try.
        if (oldVersion < 5){
            try{
            String sqlGratis = "ALTER TABLE Usuario ADD gratisfechado TEXT";
            db.execSQL(sqlGratis);
            String sqlZerou = "ALTER TABLE Usuario ADD zerouenviado INTEGER";
            db.execSQL(sqlZerou);
            System.out.println("Coloca o gratisFechado + zerouenviado");
            }catch (Exception e){
                e.printStackTrace();
            }


            System.out.println("Estou tentando atualizar sim");
            // The outer try lets a failure anywhere in the user read, the level rebuild or the
            // insert be logged without stopping the enigma table creation that follows.
            try {
                Usuario u = new Usuario();
                String sqlUsuario = "SELECT * FROM Usuario";
                Cursor cursor = db.rawQuery(sqlUsuario, null);
                try {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        u.setNivel(cursor.getInt(cursor.getColumnIndex("nivel")));
                        u.setDinheiro(cursor.getInt(cursor.getColumnIndex("dinheiro")));
                        u.setPremium(cursor.getInt(cursor.getColumnIndex("premium")));
                        u.setTempoVideoRewardAssistido(cursor.getString(cursor.getColumnIndex("reward")));
                        u.setTempoVideoRewardFechado(cursor.getString(cursor.getColumnIndex("rewardfechado")));
                        u.setId(cursor.getString(cursor.getColumnIndex("id")));
                    }
                } finally {
                    cursor.close();
                }

                // The stored level is lowered by one and then used as the count of seed levels to
                // mark finished. Example: a stored nivel of 10 becomes 9, so list entries 0 to 8
                // get concluido = 1 in the loop below.
                int incrementor = u.getNivel();
                incrementor--;
                u.setNivel(incrementor);

                try {
                    // dadosUsuario also writes gratisfechado and zerouenviado, which only works
                    // because those columns were added just above; if they were not, this throws
                    // and only the catch below runs.
                    ContentValues dados = dadosUsuario(u);
                    db.update("Usuario", dados, null, null);
                    System.out.println("Alterei o usuário");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The whole Niveis table is dropped and reseeded from the current seed list, so
                // earlier per-level data such as hints bought is replaced; progress survives only
                // through the concluido flags derived from the player's level. LinhaResposta and
                // Botao rows are not touched.
                db.execSQL("DROP TABLE IF EXISTS Niveis");
                String novoNivel = "CREATE TABLE Niveis (id INTEGER, resposta TEXT NOT NULL, " +
                        "respostasemespaco TEXT NOT NULL, tipo TEXT NOT NULL, " +
                        "comprolixeira INTEGER, dica TEXT NOT NULL, comprodica INTEGER, concluido INTEGER)";
                db.execSQL(novoNivel);

                List<Nivel> nivels = bdMemes.criandoMemes();
                // Requires incrementor to be no larger than the seed list; a value of zero or
                // below runs no iterations and marks nothing finished.
                for (int i=0;i<incrementor;i++){
                    System.out.println("Incremantando neste: " + nivels.get(i).getResposta());
                    nivels.get(i).setConcluido(1);
                }

                insereMemes(nivels, db);
                System.out.println("Criei a nova tabela memes");
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                System.out.println("Criei os enigmas");
                // Databases from before version 5 have no Enigma table. If it already exists,
                // execSQL throws and the catch also skips insereNovosEnigma, so no duplicate
                // enigmas are seeded.
                String sql = "CREATE TABLE Enigma (idenigma INTEGER, enigmajogado TEXT, pegoubau integer)";
                db.execSQL(sql);

                insereNovosEnigma(bdEnigmas.criandoEnigmas(), db);

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Rewrites the answer and pool of level 9. Unlike the version-4 step, concluido is read
        // and put back too, so the player's finished flag for this level is kept.
        if (oldVersion < 6){
            Nivel nivel = new Nivel();
            String sql = "SELECT * FROM Niveis WHERE id=9";

            Cursor c = db.rawQuery(sql, null);
            try {
                if(c.getCount() > 0){
                    c.moveToFirst();
                    nivel.setNivelId(c.getInt(c.getColumnIndex("id")));
                    nivel.setResposta(c.getString(c.getColumnIndex("resposta")));
                    nivel.setRespostaSemEspaco(c.getString(c.getColumnIndex("respostasemespaco")));
                    nivel.setTipo(c.getString(c.getColumnIndex("tipo")));
                    nivel.setComproLixeira(c.getInt(c.getColumnIndex("comprolixeira")));
                    nivel.setDica(c.getString(c.getColumnIndex("dica")));
                    nivel.setComproDica(c.getInt(c.getColumnIndex("comprodica")));
                    nivel.setConcluido(c.getInt(c.getColumnIndex("concluido")));
                }
            } finally{
                c.close();
            }

            System.out.println("Atualizado " + nivel.getResposta());
            nivel.setResposta("CE TEM DEMENCIA");
            nivel.setRespostaSemEspaco("CTREEAIDUHIEMJTECMNAZCVV");
            ContentValues dados = new ContentValues();
            dados.put("id", nivel.getNivelId());
            dados.put("resposta", nivel.getResposta());
            dados.put("respostasemespaco", nivel.getRespostaSemEspaco());
            dados.put("tipo", nivel.getTipo());
            dados.put("dica", nivel.getDica());
            dados.put("comprodica", nivel.getComproDica());
            dados.put("concluido", nivel.getConcluido());
            String args = " id=9";
            db.update("Niveis", dados, args, null);
        }
        // Rewrites level 213 the same way, then creates and fills NotificationNiveis for databases
        // that never had it.
        if (oldVersion < 7){
            System.out.println("Iniciando a atualizaçao nova");
            Nivel nivel = new Nivel();
            String sql = "SELECT * FROM Niveis WHERE id=213";

            Cursor c = db.rawQuery(sql, null);
            try {
                if(c.getCount() > 0){
                    c.moveToFirst();
                    nivel.setNivelId(c.getInt(c.getColumnIndex("id")));
                    nivel.setResposta(c.getString(c.getColumnIndex("resposta")));
                    nivel.setRespostaSemEspaco(c.getString(c.getColumnIndex("respostasemespaco")));
                    nivel.setTipo(c.getString(c.getColumnIndex("tipo")));
                    nivel.setComproLixeira(c.getInt(c.getColumnIndex("comprolixeira")));
                    nivel.setDica(c.getString(c.getColumnIndex("dica")));
                    nivel.setComproDica(c.getInt(c.getColumnIndex("comprodica")));
                    nivel.setConcluido(c.getInt(c.getColumnIndex("concluido")));
                }
            } finally{
                c.close();
            }

            System.out.println("Atualizado " + nivel.getResposta());
            nivel.setResposta("DAVA JONAS");
            nivel.setRespostaSemEspaco("DADBCUCMJKIPENOASAVHISAO");
            ContentValues dados = new ContentValues();
            dados.put("id", nivel.getNivelId());
            dados.put("resposta", nivel.getResposta());
            dados.put("respostasemespaco", nivel.getRespostaSemEspaco());
            dados.put("tipo", nivel.getTipo());
            dados.put("dica", nivel.getDica());
            dados.put("comprodica", nivel.getComproDica());
            dados.put("concluido", nivel.getConcluido());
            String args = " id=213";
            db.update("Niveis", dados, args, null);
            //-------------------------NOTIFICATIONNIVEIS---------------------------//
            try {
                String sqlNotificacoes = "CREATE TABLE NotificationNiveis (grupo1 INTEGER, grupo2 INTEGER, grupo3 INTEGER, grupo4 INTEGER, grupo5 INTEGER, grupo6 INTEGER, zerou INTEGER)";
                // Throws and is logged if the table already exists; the row is still inserted
                // below either way.
                db.execSQL(sqlNotificacoes);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Read before the flags are computed because each flag depends on the player's level;
            // if the read fails, user keeps the defaults of a new Usuario.
            Usuario user = new Usuario();
            try {
                String sqlUsuario = "SELECT * FROM Usuario";
                Cursor cursorUsuario = db.rawQuery(sqlUsuario, null);
                try {
                    if (cursorUsuario.getCount() > 0) {
                        cursorUsuario.moveToFirst();
                        user.setNivel(cursorUsuario.getInt(cursorUsuario.getColumnIndex("nivel")));
                        user.setDinheiro(cursorUsuario.getInt(cursorUsuario.getColumnIndex("dinheiro")));
                        user.setPremium(cursorUsuario.getInt(cursorUsuario.getColumnIndex("premium")));
                        user.setTempoVideoRewardAssistido(cursorUsuario.getString(cursorUsuario.getColumnIndex("reward")));
                        user.setTempoVideoRewardFechado(cursorUsuario.getString(cursorUsuario.getColumnIndex("rewardfechado")));
                        user.setId(cursorUsuario.getString(cursorUsuario.getColumnIndex("id")));
                    }
                } finally {
                    cursorUsuario.close();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            BancoDeGrupos bdGrupos = new BancoDeGrupos();
            List<Grupo> grupos = bdGrupos.criandoGrupos();
            NotificationNiveis notNiveis = new NotificationNiveis();
            // The array has one slot more than there are groups, and the last slot stays 0.
            // dadosNiveis reads indices 0 to 5, so this relies on at least five groups being
            // returned.
            int[] notification = new int[grupos.size()+1];


            for (int i=0; i<grupos.size() ; i++){
                // A group's flag is 1 once the player's level reaches its unlock count. Example:
                // at level 30, groups with unlock counts 0, 20 and 50 get flags 1, 1 and 0.
                if (user.getNivel()>=grupos.get(i).getQtdDesbloqueio()){
                    notification[i] = 1;
                }else {
                    notification[i] = 0;
                }
            }
            try {
                notNiveis.setNotification(notification);
                ContentValues dadosNiveis = dadosNiveis(notNiveis);
                // Inserts a new row rather than updating, so running this step on a table that
                // already has a row leaves two rows; buscaNotificacoes only reads the first.
                db.insert("NotificationNiveis", null, dadosNiveis);
                int[] noficationAtt = notNiveis.getNotification();
                System.out.println("Niveis OnUpgrade:" + noficationAtt[0] + " " + noficationAtt[1] + " " + noficationAtt[2] + " " + noficationAtt[3] + " " + noficationAtt[4] + " " + noficationAtt[5] + " ");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Re-adds zerouenviado in its own try, covering databases where the version-5 step added
        // gratisfechado but not this column; when the column exists the ALTER throws and is
        // logged.
        if (oldVersion < 8){
            System.out.println("Atualização 8");
            try{
                String sqlZerou = "ALTER TABLE Usuario ADD zerouenviado INTEGER";
                db.execSQL(sqlZerou);
                System.out.println("Colocou o zerouEnviado");
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                // Renumbers the enigma stored with id 0 to id 1; the next block then adds enigma
                // 2, unplayed and with pegoubau 0.
                ContentValues dados = new ContentValues();
                dados.put("idenigma", 1);
                String args = " idenigma=0";
                db.update("Enigma", dados, args, null);
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                ContentValues dados = new ContentValues();
                Enigma e = new Enigma(2,null, 0);
                dados.put("idenigma", e.getIdEnigma());
                dados.put("enigmajogado", e.getEnigmaJogado());
                dados.put("pegoubau", e.getPegouBau());
                db.insert("Enigma", null, dados);
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                // Appends the levels returned by novosEnigmas to Niveis alongside the existing
                // rows, without removing anything.
                insereMemes(bdMemes.novosEnigmas(), db);
                System.out.println("InseriuNovosEnigmas");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Rewrites the answers and pools of levels 43 and 110, keeping each one's concluido flag
        // as the version-6 and version-7 steps do.
        if (oldVersion < 9){
            Nivel nivel = new Nivel();
            String sql = "SELECT * FROM Niveis WHERE id=43";

            Cursor cursorNivel = db.rawQuery(sql, null);
            try {
                if(cursorNivel.getCount() > 0){
                    cursorNivel.moveToFirst();
                    nivel.setNivelId(cursorNivel.getInt(cursorNivel.getColumnIndex("id")));
                    nivel.setResposta(cursorNivel.getString(cursorNivel.getColumnIndex("resposta")));
                    nivel.setRespostaSemEspaco(cursorNivel.getString(cursorNivel.getColumnIndex("respostasemespaco")));
                    nivel.setTipo(cursorNivel.getString(cursorNivel.getColumnIndex("tipo")));
                    nivel.setComproLixeira(cursorNivel.getInt(cursorNivel.getColumnIndex("comprolixeira")));
                    nivel.setDica(cursorNivel.getString(cursorNivel.getColumnIndex("dica")));
                    nivel.setComproDica(cursorNivel.getInt(cursorNivel.getColumnIndex("comprodica")));
                    nivel.setConcluido(cursorNivel.getInt(cursorNivel.getColumnIndex("concluido")));
                }
            } finally{
                cursorNivel.close();
            }

            System.out.println("Atualizado " + nivel.getResposta());
            nivel.setResposta("CE E LOUCO CACHOEIRA");
            nivel.setRespostaSemEspaco("CAECCOUOCCHAUABROEELIDCM");
            ContentValues dados = new ContentValues();
            dados.put("id", nivel.getNivelId());
            dados.put("resposta", nivel.getResposta());
            dados.put("respostasemespaco", nivel.getRespostaSemEspaco());
            dados.put("tipo", nivel.getTipo());
            dados.put("dica", nivel.getDica());
            dados.put("comprodica", nivel.getComproDica());
            dados.put("concluido", nivel.getConcluido());
            String args = " id=43";
            db.update("Niveis", dados, args, null);




            Nivel nivelSegundo = new Nivel();
            sql = "SELECT * FROM Niveis WHERE id=110";

            cursorNivel = db.rawQuery(sql, null);
            try {
                if(cursorNivel.getCount() > 0){
                    cursorNivel.moveToFirst();
                    nivelSegundo.setNivelId(cursorNivel.getInt(cursorNivel.getColumnIndex("id")));
                    nivelSegundo.setResposta(cursorNivel.getString(cursorNivel.getColumnIndex("resposta")));
                    nivelSegundo.setRespostaSemEspaco(cursorNivel.getString(cursorNivel.getColumnIndex("respostasemespaco")));
                    nivelSegundo.setTipo(cursorNivel.getString(cursorNivel.getColumnIndex("tipo")));
                    nivelSegundo.setComproLixeira(cursorNivel.getInt(cursorNivel.getColumnIndex("comprolixeira")));
                    nivelSegundo.setDica(cursorNivel.getString(cursorNivel.getColumnIndex("dica")));
                    nivelSegundo.setComproDica(cursorNivel.getInt(cursorNivel.getColumnIndex("comprodica")));
                    nivelSegundo.setConcluido(cursorNivel.getInt(cursorNivel.getColumnIndex("concluido")));
                }
            } finally{
                cursorNivel.close();
            }

            System.out.println("Atualizado " + nivelSegundo.getResposta());
            nivelSegundo.setResposta("CE FILMA E FALA");
            nivelSegundo.setRespostaSemEspaco("CWABLMHAAARUEAFLXAEIEOFO");
            ContentValues dadosSegundo = new ContentValues();
            dadosSegundo.put("id", nivelSegundo.getNivelId());
            dadosSegundo.put("resposta", nivelSegundo.getResposta());
            dadosSegundo.put("respostasemespaco", nivelSegundo.getRespostaSemEspaco());
            dadosSegundo.put("tipo", nivelSegundo.getTipo());
            dadosSegundo.put("dica", nivelSegundo.getDica());
            dadosSegundo.put("comprodica", nivelSegundo.getComproDica());
            dadosSegundo.put("concluido", nivelSegundo.getConcluido());
            args = " id=110";
            db.update("Niveis", dadosSegundo, args, null);
        }

    }

    /**
     * Overwrites every row of NotificationNiveis with the flags and zerou of notNiveis, and
     * returns the same object it was given.
     */
    public NotificationNiveis alteraNotificationNiveis(NotificationNiveis notNiveis){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues dados = dadosNiveis(notNiveis);
        db.update("NotificationNiveis", dados, null, null);
        return notNiveis;
    }

    @NonNull
    private ContentValues dadosNiveis(NotificationNiveis notNiveis) {
        ContentValues dados = new ContentValues();
        int [] notification = notNiveis.getNotification();
        dados.put("grupo1", notification[0]);
        dados.put("grupo2", notification[1]);
        dados.put("grupo3", notification[2]);
        dados.put("grupo4", notification[3]);
        dados.put("grupo5", notification[4]);
        dados.put("grupo6", notification[5]);
        dados.put("zerou", notNiveis.getZerou());
        return dados;
    }

    /**
     * Returns every level in whatever order SQLite yields, without joining button or letter rows.
     * If anything throws while reading, the cursor is closed and the levels read so far are
     * returned.
     */
    public List<Nivel> buscaNiveis(){
        List<Nivel> niveis = new ArrayList<Nivel>();
        String sql = "SELECT * FROM Niveis";
        SQLiteDatabase db = getReadableDatabase();

        Cursor c = db.rawQuery(sql, null);

        try {
            // moveToNext starts from before the first row, so the loop visits each row once and
            // does not run at all on an empty table.
            while (c.moveToNext()) {
                Nivel nivel = new Nivel();

                nivel.setNivelId(c.getInt(c.getColumnIndex("id")));
                nivel.setResposta(c.getString(c.getColumnIndex("resposta")));
                nivel.setRespostaSemEspaco(c.getString(c.getColumnIndex("respostasemespaco")));
                nivel.setTipo(c.getString(c.getColumnIndex("tipo")));
                nivel.setComproLixeira(c.getInt(c.getColumnIndex("comprolixeira")));
                nivel.setDica(c.getString(c.getColumnIndex("dica")));
                nivel.setComproDica(c.getInt(c.getColumnIndex("comprodica")));
                nivel.setConcluido(c.getInt(c.getColumnIndex("concluido")));

                niveis.add(nivel);
            }
        }catch (Throwable e){
            c.close();
            return niveis;
        }
        c.close();

        return niveis;
    }

    /**
     * Returns every enigma row; as in buscaNiveis, a throw mid-read closes the cursor and returns
     * the partial list.
     */
    public List<Enigma> buscaEnigmas(){
        List<Enigma> enigmas = new ArrayList<Enigma>();
        String sql = "SELECT * FROM Enigma";

        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                Enigma e = new Enigma();

                e.setIdEnigma(cursor.getInt(cursor.getColumnIndex("idenigma")));
                e.setEnigmaJogado(cursor.getString(cursor.getColumnIndex("enigmajogado")));
                e.setPegouBau(cursor.getInt(cursor.getColumnIndex("pegoubau")));

                enigmas.add(e);
            }
        }catch (Throwable e){
            cursor.close();
            // Reads the first two entries of the list, so it relies on at least two enigma rows
            // having been read.
            System.out.println(" Enigmas: " + enigmas.get(0).getIdEnigma() + " " + enigmas.get(1).getIdEnigma());
            return enigmas;
        }
        cursor.close();
        System.out.println(" Enigmas: " + enigmas.get(0).getIdEnigma() + " " + enigmas.get(1).getIdEnigma());
        return enigmas;
    }


    /**
     * Same mapping as buscaNiveis, but the query sorts rows by ascending id, so callers can rely
     * on level order.
     */
    public List<Nivel> buscaNiveisOrded(){
        List<Nivel> niveis = new ArrayList<Nivel>();
        String sql = "SELECT * FROM Niveis order by id";
        SQLiteDatabase db = getReadableDatabase();

        Cursor c = db.rawQuery(sql, null);

        try {
            while (c.moveToNext()) {
                Nivel nivel = new Nivel();

                nivel.setNivelId(c.getInt(c.getColumnIndex("id")));
                nivel.setResposta(c.getString(c.getColumnIndex("resposta")));
                nivel.setRespostaSemEspaco(c.getString(c.getColumnIndex("respostasemespaco")));
                nivel.setTipo(c.getString(c.getColumnIndex("tipo")));
                nivel.setComproLixeira(c.getInt(c.getColumnIndex("comprolixeira")));
                nivel.setDica(c.getString(c.getColumnIndex("dica")));
                nivel.setComproDica(c.getInt(c.getColumnIndex("comprodica")));
                nivel.setConcluido(c.getInt(c.getColumnIndex("concluido")));


                niveis.add(nivel);
            }
        }catch (Throwable e){
            c.close();
            return niveis;
        }
        c.close();

        return niveis;
    }

    /**
     * Builds one full level from three queries that share n's id: the Niveis row, then its
     * LinhaResposta rows, then its Botao rows, all on the same readable database. If no Niveis row
     * matches, the returned Nivel keeps its defaults apart from any letter or button lists found.
     */
    public Nivel buscaNivel(Nivel n){
        Nivel nivel = new Nivel();
        String sql = "SELECT * FROM Niveis WHERE id="+n.getNivelId();
        System.out.println(sql);

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        try {
            if(c.getCount() > 0){
                c.moveToFirst();
                nivel.setNivelId(c.getInt(c.getColumnIndex("id")));
                nivel.setResposta(c.getString(c.getColumnIndex("resposta")));
                nivel.setRespostaSemEspaco(c.getString(c.getColumnIndex("respostasemespaco")));
                nivel.setTipo(c.getString(c.getColumnIndex("tipo")));
                nivel.setComproLixeira(c.getInt(c.getColumnIndex("comprolixeira")));
                nivel.setDica(c.getString(c.getColumnIndex("dica")));
                nivel.setComproDica(c.getInt(c.getColumnIndex("comprodica")));
                nivel.setConcluido(c.getInt(c.getColumnIndex("concluido")));
            }
        } finally{
            c.close();
        }

        System.out.println("Tá pegando aqui ? "+nivel.getResposta()+" "+nivel.getNivelId()+" "+nivel.getDica()+" "+nivel.getTipo());

        List<LinhaResposta>lnResposta = new ArrayList<LinhaResposta>();
        // The answer letters are only set on the level when at least one row exists; otherwise the
        // Nivel keeps whatever list its constructor gives.
        String sqlLinhaResposta = "SELECT * FROM LinhaResposta WHERE idnivel="+n.getNivelId();
        Cursor x = db.rawQuery(sqlLinhaResposta,null);
        if(x.getCount() > 0) {
            while (x.moveToNext()) {
                LinhaResposta ln = new LinhaResposta();
                ln.setIdNivel(x.getInt(x.getColumnIndex("idnivel")));
                ln.setIndexDoBotao(x.getString(x.getColumnIndex("indexdobotao")));
                // indexdalinha is read as an int and turned into a String, while indexdobotao is
                // read straight as a String.
                ln.setIndex(String.valueOf(x.getInt(x.getColumnIndex("indexdalinha"))));
                ln.setDestaque(x.getInt(x.getColumnIndex("destaque")));
                // Letters are stored as one-character strings by dadosLinhaResposta and
                // insereBotao, so charAt(0) recovers the char; this requires the stored letra to
                // be non-empty, which the NOT NULL column does not by itself guarantee.
                ln.setLetra(x.getString(x.getColumnIndex("letra")).charAt(0));
                lnResposta.add(ln);
            }
            nivel.setLinharesposta(lnResposta);
        }
        x.close();

        List<Botao>lnBotao = new ArrayList<Botao>();
        // Buttons follow the same rule: setBotao is only called when the level has at least one
        // Botao row.
        String sqlBotao = "SELECT * FROM Botao WHERE idnivel="+n.getNivelId();
        Cursor w = db.rawQuery(sqlBotao,null);
        if(w.getCount() > 0) {
            while (w.moveToNext()){
                Botao b = new Botao();
                b.setIdNivel(w.getInt(w.getColumnIndex("idnivel")));
                b.setIdBotao(w.getString(w.getColumnIndex("idbotao")));
                b.setLetra(w.getString(w.getColumnIndex("letra")).charAt(0));
                b.setAparece(w.getInt(w.getColumnIndex("aparece")));
                b.setDestaque(w.getString(w.getColumnIndex("destaque")));
                lnBotao.add(b);
            }nivel.setBotao(lnBotao);
        }
        w.close();


        return nivel;
    }


    /**
     * Returns the first Usuario row, or a default Usuario when the table is empty.
     */
    public Usuario buscaUsuario(){
        Usuario u = new Usuario();
        String sql = "SELECT * FROM Usuario";
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                u.setNivel(cursor.getInt(cursor.getColumnIndex("nivel")));
                u.setDinheiro(cursor.getInt(cursor.getColumnIndex("dinheiro")));
                u.setPremium(cursor.getInt(cursor.getColumnIndex("premium")));
                u.setTempoVideoRewardAssistido(cursor.getString(cursor.getColumnIndex("reward")));
                u.setTempoVideoRewardFechado(cursor.getString(cursor.getColumnIndex("rewardfechado")));
                u.setId(cursor.getString(cursor.getColumnIndex("id")));
                u.setGratisFechado(cursor.getString(cursor.getColumnIndex("gratisfechado")));

            // getColumnIndex returns -1 for a column the table lacks, and getInt(-1) then throws;
            // the catch turns that case into zerouenviado = 0.
            try {
                u.setZerouEnviado(cursor.getInt(cursor.getColumnIndex("zerouenviado")));
            }catch (Exception e){
                u.setZerouEnviado(0);
            }

            }
        } finally {
            cursor.close();
        }
        return u;
    }

    /**
     * Writes all eight player columns to every Usuario row and returns the same object passed in.
     */
    public Usuario alteraUsuario(Usuario u){

        SQLiteDatabase db = getWritableDatabase();
        ContentValues dados = dadosUsuario(u);
        db.update("Usuario", dados, null, null);
        return u;
    }

    /**
     * One ContentValues is reused for every row; each pass overwrites the same seven keys, so no
     * value carries over from the previous level. comprolixeira is never written, so it stays NULL
     * on inserted rows.
     */
    public void insereMemes(List<Nivel> niveis, SQLiteDatabase db){

        ContentValues dados = new ContentValues();
        for (int i=0; i<niveis.size();i++) {

            Nivel nivel = niveis.get(i);
            dados.put("id", nivel.getNivelId());
            dados.put("resposta", nivel.getResposta());
            dados.put("respostasemespaco", nivel.getRespostaSemEspaco());
            dados.put("tipo", nivel.getTipo());
            dados.put("dica", nivel.getDica());
            dados.put("comprodica", nivel.getComproDica());
            dados.put("concluido", nivel.getConcluido());


            db.insert("Niveis", null, dados);
        }
    }

    /**
     * Creates the single player row with the starting money from ControlaJogo and a random UUID as
     * id.
     */
    public void insereNovoJogador(SQLiteDatabase db){
        Usuario u = new Usuario(ControlaJogo.DINHEIROINICIADO);
        u.setId(UUID.randomUUID().toString());
        ContentValues dados = dadosUsuario(u);
        db.insert("Usuario", null, dados);
    }


    /**
     * Saves a level's own fields, then appends one Botao row per button. Rows are only appended,
     * never replaced, so calling this twice for the same level stores the buttons twice and
     * buscaNivel returns both sets.
     */
    public void insereBotao(Nivel nivel){

        SQLiteDatabase db = getWritableDatabase();

        ContentValues dados = dadosNivel(nivel);
        db.update("Niveis", dados, "id=" + nivel.getNivelId(), null);

        for (int i =0; i<nivel.getBotao().size();i++) {
            ContentValues dados2 = new ContentValues();
            dados2.put("idnivel", nivel.getNivelId());
            dados2.put("idbotao",nivel.getBotao().get(i).getIdBotao());
            dados2.put("letra", String.valueOf(nivel.getBotao().get(i).getLetra()));
            dados2.put("aparece", nivel.getBotao().get(i).getAparece());
            dados2.put("destaque", nivel.getBotao().get(i).getDestaque());

            db.insert("Botao", null, dados2);
        }

    }


    @NonNull
    private ContentValues dadosUsuario(Usuario u) {
        ContentValues dados = new ContentValues();
        dados.put("dinheiro", u.getDinheiro());
        dados.put("nivel", u.getNivel());
        dados.put("premium", u.getPremium());
        dados.put("reward", u.getTempoVideoRewardAssistido());
        dados.put("rewardfechado", u.getTempoVideoRewardFechado());
        dados.put("id", u.getId());
        dados.put("gratisfechado", u.getGratisFechado());
        dados.put("zerouenviado", u.getZerouEnviado());
        return dados;
    }

    @NonNull
    private ContentValues dadosLinhaResposta(LinhaResposta ln) {
        ContentValues dados = new ContentValues();
        dados.put("idnivel", ln.getIdNivel());
        dados.put("indexdalinha", ln.getIndex());
        dados.put("letra", String.valueOf(ln.getLetra()));
        dados.put("destaque", ln.getDestaque());
        dados.put("indexdobotao", ln.getIndexDoBotao());
        return dados;
    }

    /**
     * Appends only the entries whose destaque is 1 and returns the last one appended, or a new
     * empty LinhaResposta when none qualify. Example: destaque flags 0, 1, 0, 1 store entries 1
     * and 3 and return entry 3. Entries stored by earlier calls are not checked, so passing one
     * again stores it again.
     */
    public LinhaResposta insereLinhaResposta (Nivel nivel){
        LinhaResposta ultimaLnResposta = new LinhaResposta();
        SQLiteDatabase db = getWritableDatabase();
        List<LinhaResposta> lnResposta = nivel.getLinharesposta();
        for (int i=0; i< lnResposta.size();i++){
            if(lnResposta.get(i).getDestaque() == 1){
                ContentValues dados = dadosLinhaResposta(lnResposta.get(i));
                db.insert("LinhaResposta", null, dados);
                System.out.println("As letras compradas são: "+lnResposta.get(i).getLetra());
                ultimaLnResposta = lnResposta.get(i);
            }
        }

        System.out.println("A ultima letra é "+ultimaLnResposta.getLetra());
        return ultimaLnResposta;
    }

    /**
     * Overwrites all eight columns, including comprolixeira and concluido, on every row whose id
     * matches the level.
     */
    public void alteraNivel(Nivel nivel) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues dados = dadosNivel(nivel);
        String args = " id=" + nivel.getNivelId();
        db.update("Niveis", dados, args, null);
    }

    @NonNull
    private ContentValues dadosNivel(Nivel nivel) {
        ContentValues dados = new ContentValues();
        dados.put("id", nivel.getNivelId());
        dados.put("resposta", nivel.getResposta());
        dados.put("respostasemespaco", nivel.getRespostaSemEspaco());
        dados.put("tipo", nivel.getTipo());
        dados.put("comprolixeira", nivel.getComproLixeira());
        dados.put("dica", nivel.getDica());
        dados.put("comprodica", nivel.getComproDica());
        dados.put("concluido", nivel.getConcluido());
        return dados;
    }

    /**
     * Updates the row matching e's id with its current fields and returns the same object; no row
     * is inserted when none matches.
     */
    public Enigma alteraEnigma (Enigma e){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues dados = new ContentValues();
        dados.put("idenigma", e.getIdEnigma());
        dados.put("enigmajogado", e.getEnigmaJogado());
        dados.put("pegoubau", e.getPegouBau());
        String args = "idenigma="+e.getIdEnigma();
        db.update("Enigma", dados, args, null);
        return e;
    }

    /**
     * Reuses one ContentValues like insereMemes; all three keys are replaced on each pass before
     * its insert.
     */
    private void insereNovosEnigma(List<Enigma> enigmas, SQLiteDatabase db) {
        ContentValues dados = new ContentValues();
        for (int i=0; i<enigmas.size(); i++){
            Enigma e = enigmas.get(i);
            dados.put("idenigma", e.getIdEnigma());
            dados.put("enigmajogado", e.getEnigmaJogado());
            dados.put("pegoubau", e.getPegouBau());
            db.insert("Enigma", null, dados);
        }
    }

    /**
     * Inserts the single notification row with every group flag and zerou set to 0.
     */
    private void insereNotificacoes(SQLiteDatabase db) {
        NotificationNiveis notNiveis = new NotificationNiveis();
        ContentValues dados = new ContentValues();
        dados.put("grupo1", 0);
        dados.put("grupo2", 0);
        dados.put("grupo3", 0);
        dados.put("grupo4", 0);
        dados.put("grupo5", 0);
        dados.put("grupo6", 0);
        dados.put("zerou", 0);
        db.insert("NotificationNiveis", null, dados);
    }

    /**
     * Returns the first NotificationNiveis row as an object. The array is sized to the group count
     * and indices 0 to 5 are filled, so at least six groups are needed; when the table is empty,
     * setNotification and setZerou are never called and a default object is returned.
     */
    public NotificationNiveis buscaNotificacoes(){
        NotificationNiveis notNiveis = new NotificationNiveis();
        String sql = "SELECT * FROM NotificationNiveis";
        System.out.println(sql);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        BancoDeGrupos bdGrupos = new BancoDeGrupos();
        List<Grupo> grupos = bdGrupos.criandoGrupos();
        int [] notification = new int [grupos.size()];

        try{
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                notification[0] = cursor.getInt(cursor.getColumnIndex("grupo1"));
                notification[1] = cursor.getInt(cursor.getColumnIndex("grupo2"));
                notification[2] = cursor.getInt(cursor.getColumnIndex("grupo3"));
                notification[3] = cursor.getInt(cursor.getColumnIndex("grupo4"));
                notification[4] = cursor.getInt(cursor.getColumnIndex("grupo5"));
                notification[5] = cursor.getInt(cursor.getColumnIndex("grupo6"));
                System.out.println("Niveis OnUpgrade:" + notification[0] + " " + notification[1] + " " + notification[2] + " " + notification[3] + " " + notification[4] + " " + notification[5] + " ");
                notNiveis.setNotification(notification);
                notNiveis.setZerou(cursor.getInt(cursor.getColumnIndex("zerou")));
            }
        }finally{
            cursor.close();
        }
        return notNiveis;
    }
}
